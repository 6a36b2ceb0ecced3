/*
 * Turns a list number into text according to a format code. Codes 4 and 3 give bijective base-26
 * letters, lower and upper case respectively. Codes 2 and 1 use RomanNumerals, and code 23 gives
 * one fixed character. Any other code gives the decimal form, so 0 becomes "0".
 */
package com.lanrobex.office.wio.util;

public final class NumberFormatter {

    public static String format(int is, int numFmt) {
        String rv;
        switch (numFmt) {
            case 4:
                rv = toLetters(is);
                break;
            case 3: {
                // Same letter scheme as toLetters, but with upper-case letters.
                int i = is;
                if (i <= 0) {
                    i = 1;
                }
                i--;
                if (i >= 26) {
                    StringBuilder sb = new StringBuilder();
                    for (; i >= 0; i = i / 26 - 1) {
                        sb.insert(0, (char) (i % 26 + 'A'));
                    }
                    rv = sb.toString();
                    break;
                }
                rv = Character.toString((char) (i + 'A'));
                break;
            }
            case 2:
                rv = RomanNumerals.toRoman(is);
                break;
            case 1:
                // Upper-cases whatever toRoman returns for the same number.
                rv = RomanNumerals.toRoman(is).toUpperCase();
                break;
            case 23:
                rv = "\ufffd";
                break;
            default:
                rv = Integer.toString(is);
        }

        return rv;
    }

    /**
     * Values below 1 are treated as 1. After shifting to zero-based, each step emits i % 26 as a
     * letter and continues with i / 26 - 1. Example: 27 gives i 26, which emits 'a', then 0, which
     * emits 'a', so the result is "aa". Likewise 28 gives "ab", 702 gives "zz" and 703 gives
     * "aaa".
     */
    private static String toLetters(int is) {
        int i = is;
        if (i <= 0) {
            i = 1;
        }
        i--;
        if (i >= 26) {
            StringBuilder sb = new StringBuilder();
            for (; i >= 0; i = i / 26 - 1) {
                sb.insert(0, (char) (i % 26 + 'a'));
            }
            return sb.toString();
        }
        return Character.toString((char) (i + 'a'));
    }
}
