package com.lanrobex.office.powerpoint.collection;

import com.lanrobex.office.powerpoint.graphics.ArraySearch;

import java.io.Serializable;

/**
 * Sorted parallel key and value arrays; keys must stay ascending for the binary searches to work.
 */
public abstract class SparseArray2<T extends Serializable> implements Serializable {
    protected int[] keys;
    protected Object[] values;
    protected int size;

    public SparseArray2() {
        allocate(2);
    }

    protected SparseArray2(int capacity) {
        allocate(capacityFor(capacity));
    }

    private void allocate(int capacity) {
        values = new Serializable[capacity];
        keys = new int[capacity];
        size = 0;
    }

    private int capacityFor(int aSize) {
        // Rounds up to an even capacity: 3 gives 4, 4 gives 4, and 0 gives 0.
        return (aSize - 1 + 2) / 2 * 2;
    }

    /**
     * No capacity check: callers must have allocated enough room, as readExternal does through the
     * capacity constructor.
     */
    protected final void append(int k, T v) {
        keys[size] = k;
        values[size] = v;
        size = size + 1;
    }

    /**
     * Return the key stored at an index.
     */
    public final int keyAt(int index) {
        return keys[index];
    }

    @SuppressWarnings("unchecked")
    public final T valueAt(int index) {
        return (T) values[index];
    }

    public final boolean containsKey(int key) {
        int ki = indexOfKey(key);
        // indexOfKey gives the insertion point, so an exact key comparison is needed to confirm
        // presence.
        return ki < size && keys[ki] == key;

    }

    /**
     * Binary search insert position where the key should be put.
     *
     * @return if <code>key</code> equal the key at return index, update the value at the index, otherwise insert
     *         before the return index.
     */
    public final int indexOfKey(int key) {
        return size > 0 ? ArraySearch.lowerBound(keys, key, 0, size) : 0;
    }

    @SuppressWarnings("unchecked")
    public final T get(int key) {
        int k = indexOfKey(key);
        // Returns the value at the first key at or after the given key, not only an exact match.
        return k >= size ? null : (T) values[k];
    }

    /**
     * Return the max index. It does not mean if the index could return a valid value.
     */
    public final int lastKey() {
        if (size <= 0)
            throw new IllegalStateException("No element.");
        return keys[size - 1];
    }

    public final int count() {
        return size;
    }

    public final void removeRange(int fromIndex, int toIndex) {
        if (fromIndex > toIndex)
            throw new IllegalArgumentException("End index large than start index.");
        if (fromIndex < 0)
            throw new IllegalArgumentException("Start index less than zero.");
        if (toIndex > size)
            throw new IllegalArgumentException("End index large than count.");
        // A negative count shifts the tail down over the removed range and nulls the freed slots.
        shiftFrom(toIndex, fromIndex - toIndex);
    }

    public final int put(int k, T v) {
        int index = indexOfKey(k);
        int nS;
        // Insertion shifts the tail right by one; an existing key only has its value replaced and
        // size is unchanged.
        if (index >= size || keys[index] != k) {
            // insertion
            nS = ensureSpace(index, 1);
        } else {
            // replacement
            nS = -1;
        }
        values[index] = v;
        keys[index] = k;
        if (nS != -1)
            size = nS;
        return index;
    }

    /**
     * Shift the elements from an index by count and update the size.
     */
    protected final void shiftFrom(int index, int count) {
        size = ensureSpace(index, count);
    }

    /**
     * Shift the elements from an index by count, growing the arrays if needed.
     *
     * @return the new size; the size field itself is not updated.
     */
    protected final int ensureSpace(int index, int count) {
        // index may equal size, meaning append at the end.
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException("Element count " + size + " but index is " + index);
        int n = size - index;
        int anS = size + count;
        // Example: size 4, capacity 4, count 1 gives a new capacity of 6.
        if (anS > values.length) {
            // making space
            final int nA = capacityFor(anS);
            int[] keys = new int[nA];
            Object[] values1 = new Serializable[nA];
            System.arraycopy(values, 0, values1, 0, index);
            System.arraycopy(this.keys, 0, keys, 0, index);
            if (n > 0) {
                System.arraycopy(values, index, values1, index + count, n);
                System.arraycopy(this.keys, index, keys, index + count, n);
            }
            values = values1;
            this.keys = keys;
        } else {
            // shift in place
            if (n > 0) {
                System.arraycopy(values, index, values, index + count, n);
                System.arraycopy(keys, index, keys, index + count, n);
            }
        }
        // Runs only for negative counts, clearing values beyond the new size so removed objects
        // are not kept.
        for (int i = anS; i < size; i++) {
            values[i] = null;
        }
        return anS;
    }
}
