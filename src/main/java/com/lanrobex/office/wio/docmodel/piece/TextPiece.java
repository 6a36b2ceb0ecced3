/*
 * A piece is a window of size characters starting at offset in a text store. The two sub-piece
 * constructors cut a head or a tail from an existing piece and share its store. Reads check
 * positions against the piece, then delegate to the store with offset added.
 */
package com.lanrobex.office.wio.docmodel.piece;

import javax.annotation.Nonnull;

import com.google.common.base.Preconditions;
import com.lanrobex.office.wio.docmodel.Sized;
import com.lanrobex.office.wio.docmodel.TextStore;

public final class TextPiece implements Sized {

    private TextStore source;
    private int offset;
    private int size;

    public TextPiece(TextStore source, int offset, int size) {
        this.source = source;
        this.offset = offset;
        this.size = size;
    }

    /**
     * Keeps the tail from pos; a piece at offset 100 of size 10 with pos 3 becomes offset 103 and
     * size 7.
     */
    public TextPiece(@Nonnull TextPiece that, int pos) {
    	Preconditions.checkPositionIndex(pos, that.size, "TextPiece start offset");
    	this.source = that.source;
    	this.offset = that.offset + pos;
        this.size = that.size - pos;
    }

    public TextPiece(@Nonnull TextPiece that, int pos, int len) {
    	Preconditions.checkPositionIndex(pos, that.size, "TextPiece start offset");
    	// Rejects empty or overrunning pieces, so a cut piece always holds at least one character.
    	Preconditions.checkArgument(len > 0 && (pos + len) <= that.size, "length");
    	this.source = that.source;
    	this.offset = that.offset + pos;
        this.size = len;
    }

	@Override
	public final int size() {
		return size;
	}
	
	/**
	 * This method is allowed to increase the size beyond the end of the {@link TextStore}.
	 */
	public final void extend(int delta) {
		size += delta;
	}

	/**
	 * Returns the character at the given offset within this piece.
	 */
	public final char charAt(int i) {
		Preconditions.checkPositionIndex(i, size, "Text offset");
		return source.charAt(offset + i);
	}

	public final void getChars(int srcBegin, int srcEnd, char[] dst, int dstBegin) {
		Preconditions.checkPositionIndex(dstBegin, dst.length, "Destination offset");
		Preconditions.checkPositionIndexes(srcBegin, srcEnd, size);
		Preconditions.checkArgument(srcEnd - srcBegin <=  dst.length - dstBegin);
		source.getChars(offset + srcBegin, offset + srcEnd, dst, dstBegin);
	}
	
	public final String substring(int start, int end) {
		Preconditions.checkPositionIndexes(start, end, size);
		// The store's substring takes a start and a length, so the end is converted to end -
		// start.
		return source.substring(offset + start, end - start);
	}

	@Override
	public final String toString() {
		return substring(0, size);
	}
}
