package com.lanrobex.office.wio.docmodel.piece;

import java.io.Serializable;
import java.util.NoSuchElementException;

import javax.annotation.Nullable;

import com.lanrobex.util.IntArraySearch;

/**
 * A light-weight sorted offset-to-element segment data structure.
 * 
 * @param <T>
 *            element type
 */
public abstract class SegmentBase<T extends Serializable> implements
		Serializable {
	/**
	 * The values of this array/list must be mapped to keys in {@link #offsets}.
	 */
	protected Object[] values;

	/**
	 * Sorted offsets of the values.
	 * 
	 * <p>
	 * For different type segment, offset has different interpretation: global
	 * offset or local offset.
	 */
	protected int[] offsets;

	/**
	 * Number of used slots. The arrays may be longer, and slots at or past count are unused.
	 */
	protected int count;

	protected abstract int blockSize();

	public SegmentBase() {
		super();
		// Starts with exactly one block of capacity.
		allocate(blockSize());
	}

	protected SegmentBase(int capacity) {
		super();
		// Capacity is rounded up to whole blocks. For example, 513 with block 512 gives 1024. A
		// capacity of 0 gives 0, so nothing can be appended until the arrays grow.
		allocate(roundUpCapacity(capacity));
	}

	private void allocate(int newCapacity) {
		values = new Serializable[newCapacity];
		offsets = new int[newCapacity];
		count = 0;
	}

	private int roundUpCapacity(int len) {
		int block = blockSize();
		// Worked example: len 1..512 with block 512 gives 512, and len 1025 gives 1536.
		return block * ((len - 1 + block) / block);
	}

	/**
	 * No growth and no ordering check. Callers must append strictly increasing keys into capacity
	 * that was sized ahead, as readExternal does.
	 */
	protected final void append(int key, T value) throws IndexOutOfBoundsException {
		offsets[count] = key;
		values[count] = value;
		count++;
	}

	/**
	 * Decrement offsets from the given index on.
	 * <p>
	 * The amount must be non-negative, and the offset at the index must stay
	 * above the one before it.
	 * 
	 * @param index
	 *            first index of offsets to be modified; if index == count, the
	 *            operation does nothing.
	 * @param amount
	 *            value to subtract.
	 */
	public final void decrementOffset(int index, int amount) {
		com.google.common.base.Preconditions.checkArgument(amount >= 0, "Decreament value must equal or large than zero. It is : %s", amount);
		// Only the previous offset is compared. Index 0 has no predecessor, and index == count has
		// nothing to shift.
		if (index != 0 && index < count) {
			if (offsets[index] - amount <= offsets[index - 1]) {
				throw new IllegalArgumentException("Decrement index : "
						+ index + ", decrement value : " + amount);
			}
		}
		shiftOffsets(index, -amount);
	}

	public final void incrementOffset(int index, int amount) {
		com.google.common.base.Preconditions.checkArgument(amount >= 0, "Increment value must equal or large than zero. It is : %s", amount);
		shiftOffsets(index, amount);
	}

	/**
	 * Delta may be negative. No ordering check is made here, so callers must keep offsets sorted.
	 */
	protected final void shiftOffsets(int startIndex, int delta) {
		com.google.common.base.Preconditions.checkArgument(startIndex >= 0, "Index : %s", startIndex);
		for (int i = startIndex; i < count; i++) {
			offsets[i] = offsets[i] + delta;
		}
	}

	/**
	 * Return the offset of the element at the given index.
	 */
	public final int offsetAt(int index) throws IndexOutOfBoundsException {
		return offsets[index];
	}

	@SuppressWarnings("unchecked")
	public final T elementAt(int index) throws IndexOutOfBoundsException {
		return (T) values[index];
	}

	public final boolean containsOffset(int key) {
		int index = indexOf(key);
		int size = count;
		// indexOf may return count, so the bound is checked before offsets is read.
		return index < size && offsets[index] == key;
	}

	/*
	 * The given offset need not point to an element, the return value is the
	 * index of the first offset not less than the key.
	 */
	public final int indexOf(int key) {
		// An empty segment always answers index 0.
		return count > 0 ? IntArraySearch.search(offsets, key, 0, count)
				: 0;
	}

	/**
	 * Return the element at the first offset not less than the key, or null.
	 */
	@SuppressWarnings("unchecked")
	@Nullable
	public final T elementAtOrNull(int key) {
		int index = indexOf(key);
		// This is not an exact-match lookup. A key between two offsets yields the later element.
		return index >= count ? null : (T) values[index];
	}

	public final int lastOffset() throws NoSuchElementException {
		if (count <= 0) {
			throw new NoSuchElementException("No element.");
		}
		return offsets[count - 1];
	}

	public final int size() {
		return count;
	}

	public final void removeRange(int start, int end) {
		com.google.common.base.Preconditions.checkPositionIndexes(start, end, count);
		setCount(end, start - end);
	}

	/**
	 * Stores the value at the key, replacing the element with the same key or
	 * inserting a new one in offset order.
	 * 
	 * @param key
	 *            the offset of the element.
	 * @param value
	 *            the element to store.
	 * @return the index where the element is stored at.
	 */
	public final int put(int key, T value) {
		int index = indexOf(key);
		int newSize;
		// An existing key is replaced in place and count is unchanged.
		if (index < count && offsets[index] == key) {
			newSize = -1;
		} else {
			// insertGap does not update count. The new size is committed only after the slot is
			// written.
			newSize = insertGap(index, 1);
		}

		values[index] = value;
		offsets[index] = key;
		if (newSize != -1) {
			count = newSize;
		}

		return index;
	}

	/**
	 * A negative delta removes -delta slots just before index. For example, removeRange(2,5) is
	 * setCount(5,-3), which moves the tail from 5 down to 2.
	 */
	protected final void setCount(int index, int delta) {
		final int newCount = insertGap(index, delta);
		count = newCount;
	}

	/**
	 * Keeps the order. Note that this method does not update {@link #count}.
	 * 
	 * @param index
	 *            the index where the gap started at, 0 &le; index &le;
	 *            {@link #count}.
	 * @param delta
	 *            gap length.
	 * @return new count.
	 */
	protected final int insertGap(int index, int delta) {
		// index == count is allowed and means appending at the end.
		if (index < 0 || index > count) {
			throw new IndexOutOfBoundsException("Element count " + count
					+ " but index is " + index);
		}

		// Number of trailing elements to move by delta.
		final int dislocateLength = count - index;
		final int newCount = count + delta;
		// The arrays only grow. Shrinking reuses the current arrays.
		if (newCount > values.length) {
			int newCapacity = roundUpCapacity(newCount);
			final int[] newOffsetHolder = new int[newCapacity];
			final Object[] newValueHolder = new Serializable[newCapacity];

			// Copies the prefix before the gap unchanged, then the tail at its shifted place.
			System.arraycopy(values, 0, newValueHolder, 0, index);
			System.arraycopy(offsets, 0, newOffsetHolder, 0, index);

			if (dislocateLength > 0) {
				final int to = index + delta;
				System.arraycopy(values, index, newValueHolder, to,
						dislocateLength);
				System.arraycopy(offsets, index, newOffsetHolder, to,
						dislocateLength);
			}

			values = newValueHolder;
			offsets = newOffsetHolder;
		} else if (dislocateLength > 0) {
			final int to = index + delta;
			// arraycopy handles the overlapping source and target correctly in both directions.
			System.arraycopy(values, index, values, to, dislocateLength);
			System.arraycopy(offsets, index, offsets, to, dislocateLength);
		}

		/* Make sure no garbage for GC. */
		for (int i = newCount; i < count; i++) {
			values[i] = null;
		}
		return newCount;
	}
}
