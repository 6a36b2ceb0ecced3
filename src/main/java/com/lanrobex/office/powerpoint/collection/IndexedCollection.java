package com.lanrobex.office.powerpoint.collection;

import java.io.Serializable;

/**
 * Collection that support add elements using position index.
 * <p></p>
 * Implicitly means element need be stored in position sequence.
 * <p></p>
 * Initial list has no elements.
 *
 * @param <T> any element type
 */
public interface IndexedCollection<T> extends Serializable {
    /**
     * Insert an element at a position.
     */
    public void insert(T aElement, int position);

    /**
     * Return the element at a position. O(log(n))
     * <p></p>
     * If there is no such element, return null.
     *
     * @param index index
     *
     * @return null if there is no such element
     */
    public T get(int index);

    /**
     * Get position of the element at specific index.
     *
     * @param index index of element in the list
     *
     * @return -1 if there is no such element
     */
    public int getIndex(int index);

    /**
     * Return index of previous element based on specific position.
     *
     * @param position position
     *
     * @return -1 if there is no any more
     */
    public int findPrevious(int position);

    /**
     * Iterates from the element at or after index; inserts before the last position invalidate the
     * iterator.
     */
    public ElementIterator<T> listIterator(int index);

}
