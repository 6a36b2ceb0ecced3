/*
 * Holds up to 511 text pieces in one block. Slot 0 is a sentinel with offset 0, and offsets[i] is
 * the total size of pieces 1 through i, so the last offset is the block's character count. prefix,
 * suffix and split build new blocks, while delete, insert and insertAll edit this block in place.
 * When a character position falls inside a piece, that piece is cut into TextPiece views of the
 * same store.
 */
package com.lanrobex.office.wio.docmodel.piece;

import javax.annotation.Nullable;

import com.google.common.base.Preconditions;

/**
 * A block is a vector of weighted pieces. The weight array stores cumulative
 * weights.
 * 
 */
public final class PieceBlock extends PieceListBase<TextPiece> {

	@Override
	protected final TextPiece[] createArray(int size) {
		return new TextPiece[size];
	}
	
	public PieceBlock() {
	}
	
	/**
	 * Copies pieces minIndex through maxIndex - 1 into slots 1 onward and rebases their offsets to
	 * start from 0. Splitting a full block with (1, 256) gives 255 pieces, and (256, 512) gives
	 * 256 pieces.
	 */
	private PieceBlock(PieceBlock eb, int minIndex, int maxIndex) {
		Preconditions.checkArgument(minIndex > 0);
		Preconditions.checkArgument(maxIndex <= eb.count);
		allocate(roundUpCapacity(maxIndex - minIndex + 1));
		// The count includes the sentinel slot.
		count = maxIndex - minIndex + 1;
		System.arraycopy(eb.offsets, minIndex, offsets, 1, maxIndex - minIndex);
		int startOffset = eb.offsets[minIndex - 1];
		if (startOffset > 0) {
			for (int i = 1; i < count; i++) {
				offsets[i] -= startOffset;
			}
		}
		System.arraycopy(eb.pieces, minIndex, pieces, 1, maxIndex - minIndex);
	}

	@Override
	protected final int capacity() {
		// With the sentinel, the block is full at 511 pieces.
		return 512;
	}
	
	/**
	 * Returns a block that consists of the start maxSize characters of this block.
	 */
	@Nullable
	public final PieceBlock prefix(int maxSize) {
		// With piece sizes 3 and 5 (offsets 0, 3, 8), prefix(5) finds piece 2 for character 4,
		// keeps piece 1 whole and cuts piece 2 to 5 - 3 = 2 characters. Asking for 0 characters
		// returns null.
		if (maxSize != 0) {
			PieceBlock result = new PieceBlock();
			int newIdx = findIndex(maxSize - 1);
			// Copy all the pieces before newIdx without modification.
			result.ensureCapacity(newIdx + 1);
			for (int i = 1; i < newIdx; i++) {
				result.appendUnchecked(pieces[i]);
			}
			// Add the new piece at newIdx.
			int dualFragOffset = maxSize;
			dualFragOffset -= offsets[newIdx - 1];
			TextPiece piece = new TextPiece(pieces[newIdx], 0, dualFragOffset);
			result.appendUnchecked(piece);
			return result;
		} else {
			return null;
		}
	}

	
	@Nullable
	public final PieceBlock suffix(int offset) {
		// An offset equal to the size would leave an empty block, so null is returned.
		if (offset != size()) {
			PieceBlock result = new PieceBlock();
			int offsetIdx = findIndex(offset);
			result.ensureCapacity(count - offsetIdx + 1);
			//add the first piece that may be a fragement on offset
			int dualFragOffset = offset;
			dualFragOffset -= offsets[offsetIdx - 1];
			// With offsets 0, 3, 8, suffix(4) starts piece 2 at 4 - 3 = 1 and keeps 8 - 4 = 4
			// characters.
			TextPiece piece = new TextPiece(pieces[offsetIdx], dualFragOffset, offsets[offsetIdx] - offset);
			result.appendUnchecked(piece);
			//add the remain pieces
			for (int i = offsetIdx + 1; i < count; i++) {
				result.appendUnchecked(pieces[i]);
			}
			return result;
		} else {
			return null;
		}
	}

	public final void delete(int start, int length) throws IndexOutOfBoundsException, IllegalArgumentException {
		Preconditions.checkPositionIndex(start, size(), "Start position");
		Preconditions.checkArgument(length > 0, "Text length must large than 0.");
		Preconditions.checkArgument(start + length <= size());
		// Determine startIdx and endIdx piece index of start, end.
		int startIdx;
		int endIdx;
		TextPiece startFrag = null;
		TextPiece endFrag = null;
		// startFrag keeps the head of the first affected piece when start is not on a piece
		// boundary. endFrag keeps the tail of the last affected piece when end falls inside it.
		startIdx = findIndex(start);
		int startEdge = offsets[startIdx - 1];
		if (start > startEdge) {
			int dualFragOffset = start - startEdge;
			startFrag = new TextPiece(pieces[startIdx], 0, dualFragOffset);
		}
		int end = start + length;
		// Deleting through the end of the block leaves no tail fragment.
		if (end >= offsets[count -1]) {
			endIdx = count - 1;
		} else {
			endIdx = findIndex(end - 1);
			if (end < offsets[endIdx]) {
				int dualFragOffset = end - offsets[endIdx - 1];
				endFrag = new TextPiece(pieces[endIdx], dualFragOffset);
			}
		}
		// Delete pieces.
		// start and end at the same piece and need split
		if (startIdx == endIdx && startFrag != null && endFrag != null) {
			// Shift, in any case.
			shiftRight(startIdx, 1, -length);
			pieces[startIdx] = startFrag;
			offsets[startIdx] = start;
			pieces[startIdx + 1] = endFrag;
			count++;
		} else {
			// Delete, keeping any fragments at the start and end.
			int removedCount = (endIdx + 1) - startIdx;
			if (startFrag != null) {
				pieces[startIdx] = startFrag;
				offsets[startIdx] = start;
				startIdx++;
				removedCount--;
			}
			if (endFrag != null) {
				pieces[startIdx] = endFrag;
				offsets[startIdx] = start + endFrag.size();
				removedCount--;
			}
			// Moves the pieces after endIdx left over the freed slots and lowers their offsets by
			// the deleted length.
			removeRange(endIdx + 1, removedCount, length);
			count -= removedCount;
		}
	}

	/**
	 * Inserts a piece at a specific location in the buffer.
	 * 
	 * @param piece
	 *            the piece.
	 * @param location
	 *            the location in the buffer.
	 */
	public final void insert(TextPiece piece, int location) {
		Preconditions.checkState(!isFull(), "MaxFreeSpace empty.");
		// Here location is a slot index, not a character position; later pieces keep their order
		// and their offsets grow by the piece size.
		Preconditions.checkElementIndex(location, count, "Destination");
		ensureSpace();
		int amount = piece.size();
		shiftRight(location, 1, amount);
		offsets[location] = offsets[location - 1] + amount;
		pieces[location] = piece;
		count++;
	}

	public final void insertAll(int location, int shiftAmount, TextPiece[] piece) {
		int pieceCount = piece.length;
		Preconditions.checkState(freeSpace() > piece.length, "Free space not enough.");
		// location is a character position; inserting at the block's total size simply appends.
		if (location == offsets[count - 1]) {
			// Special case: append
			while (freeSlots() < pieceCount) {
				grow();
			}
			for (int i = 0; i < piece.length; i++) {
				appendUnchecked(piece[i]);
			}
		} else {
			int locationOffset = findIndex(location);
			TextPiece frontPiece = null;
			TextPiece endPiece = null;
			int startEdge = offsets[locationOffset - 1];
			if (location > startEdge) {
				int dualFragOffset = location - startEdge;
				frontPiece = new TextPiece(pieces[locationOffset], 0, dualFragOffset);
				pieceCount++;
			}
			if (location < offsets[locationOffset]) {
				int dualFragOffset = location - startEdge;
				endPiece = new TextPiece(pieces[locationOffset], dualFragOffset);
				pieceCount++;
			}
			// The piece being split reuses its own slot, so only pieceCount - 1 slots are added.
			// With offsets 0, 10 and insertAll(4, 2, one piece of size 2), the result is slots at
			// offsets 4, 6 and 12.
			while (freeSlots() < pieceCount - 1) {
				grow();
			}
			// Pieces after the split piece are moved, and their offsets are raised by the caller's
			// shiftAmount.
			shiftRight(locationOffset + 1, pieceCount - 1, shiftAmount);
			if (frontPiece != null) {
				offsets[locationOffset] = location;
				pieces[locationOffset] = frontPiece;
				locationOffset++;
			}
			for (int i = 0; i < piece.length; i++) {
				TextPiece pieceToInsert = piece[i];
				offsets[locationOffset] = offsets[locationOffset - 1] + pieceToInsert.size();
				pieces[locationOffset] = pieceToInsert;
				locationOffset++;
			}
			if (endPiece != null) {
				offsets[locationOffset] = offsets[locationOffset - 1] + endPiece.size();
				pieces[locationOffset] = endPiece;
			}
			count += pieceCount - 1;
		}
	}

	public final void extendLast(int delta) {
		// Changes only the block total; the last piece's own size is not touched here.
		offsets[count - 1] += delta;
	}

	public final boolean isHalf() {
		// True when exactly 255 pieces remain.
		return count == capacity() / 2;
	}

	public final PieceBlock[] split() {
		// Only a full block, count 512, can be split; mid = 256.
		Preconditions.checkState(count == capacity());
		PieceBlock[] result = new PieceBlock[2];
		// Cut in half, moving 50% to a new buffer.
		int mid = count / 2;
		result[0] = new PieceBlock(this, 1, mid);
		result[1] = new PieceBlock(this, mid, count);
		return result;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i=1; i<count; i++) {
			sb.append('[');
			// Doubles each backslash, then writes newlines as backslash-n, so "a\b" prints as
			// [a\\b].
			sb.append(pieces[i].toString().replaceAll("\\\\", "\\\\\\\\").replaceAll("\\n", "\\\\n"));
			sb.append(']');
		}
		return sb.toString();
	}
}
