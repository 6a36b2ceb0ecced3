/*
 * Builds and reads hyperlink field instructions. The static escape turns a plain target, which may
 * carry a '#' location, into an instruction string. parse scans an instruction taken from a
 * property set, moving a cursor through code. It records the target and the \l location as index
 * ranges into that string. getCommand then joins the two ranges back together. Each parse call
 * resets those ranges, and before any parse getCommand returns null because both ends start at
 * zero.
 */
package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;

public final class FieldCodeParser {
    private String code;
    /**
     * pos is the scan cursor shared by skipSpaces and nextToken. tokenStart and tokenEnd bound the
     * last token read, without its quotes or terminator.
     */
    private int pos;
    private int tokenStart;
    private int tokenEnd;
    private int valueStart;
    /**
     * valueEnd and switchEnd also act as found flags, where zero means not yet seen.
     */
    public int valueEnd;
    private int switchStart;
    private int switchEnd;

    // Builds a HYPERLINK field instruction; a '#' becomes the \l switch, unquoted parts get quoted.
    public static String escape(String s) {
        StringBuilder sb = new StringBuilder(FieldCodes.HYPERLINK.length() + s.length() + 10);
        sb.append(FieldCodes.HYPERLINK);
        int length = s.length();
        for (int i = 0; i < length; ) {
            char c = s.charAt(i);
            // A quoted part is copied with its opening quote, up to but not including the closing
            // quote. That closing quote is then written and skipped. An unterminated quote still
            // gets a closing quote.
            if (c == '"') {
                sb.append(' ');
                do {
                    sb.append(c);
                    if (++i >= length) {
                        break;
                    }
                    c = s.charAt(i);
                } while (c != '"');
                sb.append('"');
                i++;
            } else if (c == '#') {
                sb.append(' ');
                sb.append('\\');
                sb.append('l');
                i++;
            } else if (Character.isWhitespace(c)) {
                // Whitespace between parts is dropped, because each part writes its own leading
                // space.
                i++;
            } else {
                // A part that does not start with a backslash is wrapped in quotes, while one that
                // does is copied bare, so switches pass through unchanged. Example: "a#c" becomes
                // HYPERLINK followed by space, "a" in quotes, space, \l, space, "c" in quotes.
                boolean quote = c != '\\';
                sb.append(' ');
                if (quote) {
                    sb.append('"');
                }
                do {
                    sb.append(c);
                    if (++i >= length) {
                        break;
                    }
                    c = s.charAt(i);
                } while (c != '#' && c != '"' && !Character.isWhitespace(c));
                if (quote) {
                    sb.append('"');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Joins the target and the location with '#'. A target of a and a location of c give "a#c". A
     * location alone gives "#c", and neither gives null.
     */
    public final String getCommand() {
        String a = null;
        if (valueEnd > 0) {
            a = code.substring(valueStart, valueEnd);
        }
        if (switchEnd > 0) {
            String s = "#" + code.substring(switchStart, switchEnd);
            if (a != null) {
                a += s;
            } else {
                a = s;
            }
        }
        return a;
    }

    /**
     * Reads one token starting at pos. A quoted token ends at the next quote, and any other token
     * ends at the next space or at the end of code. pos then moves past the terminator. Returns
     * false when only spaces remain.
     */
    private boolean nextToken() {
        skipSpaces();
        String s = code;
        int length = s.length();
        int pos = this.pos;
        if (pos >= length) {
            return false;
        }
        this.tokenStart = pos;
        char end = (s.charAt(pos) != '"') ? ' ' : '"';
        if (end == '"') {
            this.tokenStart++;
        }
        char c;
        do {
            pos++;
            if (pos >= length) {
                break;
            }
            c = s.charAt(pos);
        } while (c != end);
        tokenEnd = pos;
        this.pos = (pos + 1);
        return true;
    }

    // Reads the target and the \l location from a HYPERLINK instruction stored under property 700.
    public final void parse(BasePropertySet props) {
        String s = props.getStringProperty(700, null);
        // Clearing both ends and pos keeps each call independent. When the property is missing,
        // the method returns with nothing found.
        switchEnd = 0;
        valueEnd = 0;
        pos = 0;
        code = s;
        if (s == null) {
            return;
        }
        skipSpaces();
        int pos = this.pos;
        // An instruction whose first token is quoted is left unparsed.
        if (pos < s.length() && s.charAt(pos) != '"') {
            if (nextToken()) {
                if (s.substring(tokenStart, tokenEnd).equals(FieldCodes.HYPERLINK)) {
                    // Keeps scanning until both a target and a \l location are found. While the
                    // location is still missing, a later plain token replaces an earlier target.
                    while ((valueEnd <= 0 || switchEnd <= 0) && nextToken()) {
                        // Only tokens of two or more characters that start with a backslash count
                        // as switches, so a lone backslash is taken as the target.
                        if (tokenEnd > tokenStart + 1 && s.charAt(tokenStart) == '\\') {
                            switch (s.charAt(tokenStart + 1)) {
                                case 'l':
                                    if (nextToken()) {
                                        switchStart = tokenStart;
                                        switchEnd = tokenEnd;
                                    }
                                    break;
                                // \t and \o each take an argument, which is read and dropped so it
                                // is not mistaken for the target. Other switches are skipped
                                // without reading an argument.
                                case 't':
                                case 'o':
                                    nextToken();
                                    break;
                            }
                        } else {
                            valueStart = tokenStart;
                            valueEnd = tokenEnd;
                        }
                    }
                }
            }
        }
    }

    /**
     * Skips only ' ' characters, so tabs and other whitespace stay part of tokens.
     */
    private void skipSpaces() {
        String s = code;
        int pos = this.pos;
        int length = s.length();
        while (pos < length && s.charAt(pos) == ' ') {
            pos++;
        }
        this.pos = pos;
    }
}
