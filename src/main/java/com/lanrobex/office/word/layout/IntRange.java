package com.lanrobex.office.word.layout;

/**
 * Half-open range: getStart() is inside and getEnd() is not, so a range of 5 to 8 holds 5, 6 and
 * 7.
 */
public abstract class IntRange {

	/**
	 * @return Index of the first item in the range.
	 */
	public abstract int getStart();

	/**
	 * @return Index of the first item past the range.
	 */
	public abstract int getEnd();

	public abstract void setStart(int start);

	/**
	 * @return True if the range has no items.
	 */
	public boolean isEmpty() {
		return getStart() == getEnd();
	}

	public final boolean contains(int index) {
		// The end index is excluded, matching getEnd() as the first index past the range.
		return index >= getStart() && index < getEnd();
	}

	public final boolean coversBounds(int start, int end) {
		return getStart() <= start && end <= getEnd();
	}

	public final boolean intersects(IntRange range) {
		return overlaps(range.getStart(), range.getEnd());
	}

	public final boolean overlaps(int start, int end) {
		// Ranges that only touch, such as 0 to 5 and 5 to 9, do not overlap.
		return !(start >= getEnd() || end <= getStart());
	}

	public final int clamp(int key) {
		key = Math.max(getStart(), key);
		// For a 5 to 8 range, 2 becomes 5 and 20 becomes 7; on an empty range the result is start
		// minus one.
		key = Math.min(getEnd() - 1, key);
		return key;
	}
}
