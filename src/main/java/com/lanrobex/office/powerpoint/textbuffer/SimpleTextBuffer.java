/*
 * Stores text in one growable StringBuffer: new text is appended at the end, and characters or
 * ranges are read back by offset.
 */
package com.lanrobex.office.powerpoint.textbuffer;

/**
 * A simple implementation of a {@link TextBuffer} backed by a {@link StringBuffer}.
 */
public final class SimpleTextBuffer implements TextBuffer {

    StringBuffer buffer = new StringBuffer();

    @Override
    public final int length2() {
        return buffer.length();
    }

    @Override
    public final void append(CharSequence text) {
        buffer.append(text);
    }

    @Override
    public final char charAt(int offset) {
        return buffer.charAt(offset);
    }

    @Override
    public final void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
        buffer.getChars(srcBegin, srcEnd, dst, dstBegin);
    }

    /**
     * Takes a length, not an end index. The call with offset 3 and length 4 converts to end 7 and
     * returns characters 3 through 6.
     */
    @Override
    public final String substring(int offset, int length) {
        return buffer.substring(offset, offset + length);
    }
}
