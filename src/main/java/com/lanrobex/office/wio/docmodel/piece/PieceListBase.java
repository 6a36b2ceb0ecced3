package com.lanrobex.office.wio.docmodel.piece;

import junit.framework.Assert;

import com.google.common.base.Preconditions;
import com.lanrobex.office.wio.docmodel.Sized;
import com.lanrobex.util.IntArraySearch;

/**
 * Implements a growable array-backed pieces structure that is used internally by
 * other pieces-based implementations.
 */
public abstract class PieceListBase<T extends Sized> implements Sized {

	/**
	 * child pieces
	 */
    protected T[] pieces;

    /**
     * stores in the i'th position the cumulative size of the pieces 1 through i.
     */
    protected int[] offsets;

    /**
     * stores the index of the next free position in {@code pieces}.
     */
    protected int count;
    
    protected abstract T[] createArray(int size);
    
    /**
     * Creates a new empty pieces list with a backing array of 64 slots.
     */
    public PieceListBase() {
    	allocate(64);
    }

    /**
     * Rounds up to a multiple of 64. For example, 65 becomes 128 and 64 stays 64.
     */
    protected final int roundUpCapacity(int capacity) {
    	return ((capacity + 64 - 1) / 64) * 64;
    }

    /**
     * Discards all contents; only the sentinel slot remains.
     */
    protected final void allocate(int newSize) {
        pieces = createArray(newSize);
        pieces[0] = null;
        offsets = new int[newSize];
        offsets[0] = 0;
        count = 1;
    }

    /**
     * Returns the number of free slots in the backing array.
     */

    protected final int freeSlots() {
        return pieces.length - count;
    }

    /**
     * Returns the number of pieces that can still be added before reaching the capacity.
     */
    public final int freeSpace() {
    	return capacity() - count;
    }

    /**
     * Returns true for a full pieces.
     */
    public final boolean isFull() {
        return count >= capacity();
    }

    /**
     * Returns the total size of all pieces.
     */
    @Override
    public final int size() {
        return offsets[count - 1];
    }

    /**
     * Increases the size of the backing array.
     */
    protected final void ensureSpace() {
        if (count == pieces.length) {
            grow();
        }
    }

    /**
     * Increases the size of the backing array.
     */
    protected final void grow() {
        resize(pieces.length + 64);
    }

    /**
     * Increases the size of the backing array.
     */
    protected final void ensureCapacity(int newSize) {
        // This compares count, not the array length. When newSize is not larger than the array,
        // resize does nothing.
        if (count < newSize) {
        	resize(roundUpCapacity(newSize));
        }
    }

    private void resize(int newSize) {
        if (newSize > pieces.length) {
        	// Growing past capacity() is rejected, so a full block has to be split.
        	Preconditions.checkArgument(newSize <= capacity());
        	{
	            T[] newobjects = createArray(newSize);
	            System.arraycopy(pieces, 0, newobjects, 0, count);
	            pieces = newobjects;
        	}
        	{
	            int[] newweights = new int[newSize];
	            System.arraycopy(offsets, 0, newweights, 0, count);
	            offsets = newweights;
        	}
        }
    }

    protected final void append(T child) {
    	ensureSpace();
    	appendUnchecked(child);
    }

    protected final void appendUnchecked(T child) {
        int weight = child.size();
        pieces[count] = child;
        offsets[count] = weight + offsets[count - 1];
        count++;
    }

    protected final int appendArray(T[] objects, int start, int requestedSize) {
		int availiable = Math.min(freeSpace(), requestedSize);
		while (availiable > freeSlots()) {
			grow();
		}
		for (int i=start; i<start+availiable; i++) {
			T child = objects[i];
            int weight = child.size();
            offsets[count] = weight + offsets[count - 1];
            pieces[count] = child;
			count++;
		}
		return availiable;
    }

    /**
     * Find a idx that offsets[idx-1] <=offset< offsets[idx] 
     */
	protected final int findIndex(int offset) {
		// Offsets at or past the total size are rejected.
		Preconditions.checkElementIndex(offset, offsets[count-1], "Object position");
		int idx = IntArraySearch.search(offsets, offset, 0, count);
		// When we look carefully to the nature of the weights, with the increments being of 0, 1, or maybe more,
		// an equality comparison would possibly be to the point.
		return offsets[idx] == offset? idx+1 : idx;
	}

	protected final T getPiece(int offset) {
		return pieces[findIndex(offset)];
	}

	/**
	 * Shift All the right part from offsetIdx.
	 */
	protected final void shiftOffsets(int offsetIdx, int shift) {
		for (int i = offsetIdx; i < count; i++) {
			offsets[i] += shift;
		}
	}

    /**
     * Moves the pieces from beginIdx on left by deletedCount slots, reducing their offsets by totalDeleteSize.
     */
    protected final void removeRange(int beginIdx, int deletedCount, int totalDeleteSize) {
    	Assert.assertTrue(beginIdx >= 0);
    	Assert.assertTrue(beginIdx - deletedCount >= 0);
    	for (int i = beginIdx; i < count; i++) {
    		pieces[i - deletedCount] = pieces[i];
    		// A negative result would mean totalDeleteSize is larger than the removed range
    		// allows.
    		if (offsets[i] - totalDeleteSize < 0) {
    			throw new IllegalArgumentException();
    		}
    		offsets[i - deletedCount] = offsets[i] - totalDeleteSize;
    	}
    	// Clears the slots that were vacated so the moved pieces are not referenced twice.
    	for (int i = count - deletedCount; i < count; i++) {
    		pieces[i] = null;
    		offsets[i] = 0;
    	}
    }
    
    /**
     * Starting from a particular position, shifts data right with a fixed shift step.
     */
    protected final void shiftRight(int position, int count, int shift) {
    	Assert.assertTrue(count <= freeSlots());
    	// Copies from the top downward so that overlapping slots are not overwritten before they
    	// are read.
    	for (int i = this.count - 1, j = i + count; i >= position; --i, --j) {
    		pieces[j] = pieces[i];
    		offsets[j] = offsets[i] + shift;
    	}
    }

    /**
     * Returns capacity of this pieces.
     */
    protected abstract int capacity();
}
