/*
 * Sized text buffer with char, substring and char-array copy access, plus append.
 */
package com.lanrobex.office.wio.docmodel;

public interface TextStore extends Sized {
    char charAt(int i);

    String substring(int start, int end);

    void getChars(int i, int j, char[] sb, int k);

    void append(CharSequence text);
}
