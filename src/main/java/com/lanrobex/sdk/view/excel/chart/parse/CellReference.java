/*
 * Parses an A1-style cell reference such as "$AB$12" into a column number that starts at 1 and a
 * row number. It also records whether the parse succeeded and where the parse stopped.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class CellReference
{
    public String text;

    public int column;

    public int row;

    public boolean valid;

    /**
     * Position in text just past the last consumed character; for "A1:B2" it is 2, pointing at the
     * colon.
     */
    public int endIndex;

    public CellReference(final String reference)
    {
        column = 0;
        row = 0;
        valid = false;
        endIndex = 0;
        text = reference;
        valid = false;
        this.parse();
    }

    private void parse()
    {
        int temp = 0;
        int column = 0;
        int row = 0;
        int length = 0;
        int position = 0;
        length = text.length();

        // used to indicate when to switch to row processing
        temp = 0;
        valid = false;
        while (true) {
            if (position >= length) {
                valid = true;
                break;
            } else {
                int c = text.charAt(position);
                if (temp == 0) {
                    // in a column reference
                    if (c >= 'A' && c <= 'Z') {
                        // Letters accumulate in base 26 with A as 1, so "AB" gives 1*26+2 = 28.
                        column = column * 26 + (c - 'A' + 1);
                    } else if (c >= '0' && c <= '9') {
                        temp = 1;
                        // The digit is not consumed; the loop reads it again in row mode.
                        continue;
                    } else if (c == '$') {
                        // A leading '$' is simply skipped, while one after the letters, as in
                        // "$A$1", ends the column part.
                        if (position != 0) {
                            temp = 1;
                        }
                    } else {
                        break;
                    }
                    position++;
                } else {
                    // in a row reference
                    if (c >= '0' && c <= '9') {
                        row = row * 10 + (c - '0');
                        position++;
                    } else if (c == ':') {
                        // A colon ends the first reference of a range and still counts as valid.
                        valid = true;
                        break;
                    } else {
                        break;
                    }
                }
            }
        }

        // On failure the fields keep their zeros; lowercase letters fail, and an empty string
        // counts as valid with column and row 0.
        if (valid) {
            this.column = column;
            this.row = row;
            endIndex = position;
        }
    }

}
