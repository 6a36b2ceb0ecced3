package com.lanrobex.office.powerpoint.textbuffer;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class TextPiece implements Measurable, Serializable {

    /**
     * The buffer this piece reads its characters from.
     */
    protected TextBuffer source;

    /**
     * Offset into {@link #source} where this piece begins.
     */
    protected int offset;

    /**
     * Number of characters covered by this piece.
     */
    protected int length;

    /**
     * The range is not checked against the buffer. Reads fail only later, inside the buffer.
     */
    public TextPiece(TextBuffer buffer, int offset, int length) {
        this.source = buffer;
        this.offset = offset;
        this.length = length;
    }

    public final char charAt(int i) {
        // The index is relative to this piece and must be below length, not the buffer length.
        Preconditions.checkElementIndex(i, length, "index");
        return source.charAt(offset + i);
    }

    /**
     * Copy the characters [srcBegin, srcEnd) of this piece into {@code dst} at {@code dstBegin}.
     */
    public final void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
        // dstBegin must be a valid index of dst, so an empty destination is rejected even when
        // nothing would be copied.
        Preconditions.checkElementIndex(dstBegin, dst.length, "index");
        Preconditions.checkPositionIndexes(srcBegin, srcEnd, length);
        // The destination must have room for the whole range starting at dstBegin.
        Preconditions.checkArgument(srcEnd - srcBegin <= dst.length - dstBegin);
        source.getChars(offset + srcBegin, offset + srcEnd, dst, dstBegin);
    }

    public final String substring(int start, int end) {
        Preconditions.checkPositionIndexes(start, end, length);
        // TextBuffer.substring takes a length, so end - start is passed instead of an end index.
        return source.substring(offset + start, end - start);
    }

    @Override
    public final int length2() {
        return length;
    }

    /**
     * Grow this piece by {@code amount} characters.
     */
    public final void extend(int amount) {
        // Only this piece grows. The node and tree prefix sums must be raised by the caller by the
        // same amount.
        length += amount;
    }

    @Override
    public final String toString() {
        return substring(0, length);
    }
}
