package com.lanrobex.office.powerpoint.textbuffer;

import java.io.Serializable;

/**
 * Basic Text-Buffer concept.
 */
public interface TextBuffer extends Measurable, Serializable {

    /**
     * Return the char at {@code offset} withing the text.
     */
    char charAt(int offset);

    /**
     * Return the substring starting at {@code offset}, with a length of {@code length}.
     *
     * @param offset Offset within the text.
     * @param length Length of the substring. Must not exceed {@link #length2()} - {@code offset}.
     */
    String substring(int offset, int length);

    /**
     * Like {@link String#getChars(int, int, char[], int)}, copy a range of characters into
     * the destination array at {@code dstBegin}.
     */
    void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin);

    /**
     * Append the given text to the buffer.
     */
    void append(CharSequence text);
}
