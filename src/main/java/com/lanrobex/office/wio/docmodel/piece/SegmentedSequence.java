package com.lanrobex.office.wio.docmodel.piece;

import java.io.Serializable;

import javax.annotation.Nonnegative;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Sparse map from non-negative positions to elements. Positions need not be contiguous, and empty
 * positions hold nothing.
 */
public interface SegmentedSequence<T> extends Serializable {

	/**
	 * Removes the elements within the range and moves the later offsets back
	 * by the length of the range.
	 */
	public void deleteRange(int start, int end);

	/**
	 * Inserts the element at the given position, replacing an element already
	 * stored there.
	 * 
	 * @param element
	 *            the element.
	 * @param position
	 *            the postion.
	 */
	public void insert(@Nonnull T element, @Nonnegative int position);

	/**
	 * True when no position holds an element.
	 */
	public boolean isEmpty();

	/**
	 * Return the position of the first element at or after the given
	 * position, or -1 if there is none.
	 */
	public int nextOffset(int index);

	/**
	 * Removes the elements within the range without moving the later
	 * offsets.
	 * 
	 * @param start
	 *            start of the range.
	 * @param end
	 *            end of the range.
	 */
	public void collapseRange(int start, int end);

	/**
	 * Return the position of the element before the given position, or -1 if
	 * there is none.
	 */
	public int previousOffset(int index);

	/**
	 * Moves the element at or after the position, and all later ones, forward
	 * by count.
	 */
	public void extendAt(int position, int count);

	/**
	 * Returns null when nothing is found for the position.
	 */
	public @Nullable T get(@Nonnegative int position);
	
	/**
	 * The iterator starts at the first element at or after position.
	 */
	public PositionalListIterator<T> listIteratorAt(int position);
	
}
