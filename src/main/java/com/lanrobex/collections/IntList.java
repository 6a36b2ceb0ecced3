/*
 * Growable list of primitive ints kept in an array, so values are stored without boxing. Slots 0
 * to count minus 1 hold the elements, and any slots past count are spare capacity. add grows the
 * array when it is full, and get, replace and size only ever see the first count slots.
 */
package com.lanrobex.collections;

import java.io.Serializable;

public final class IntList implements Serializable {

    protected int count;
    protected int[] elements;

    public IntList() {
        this(10);
    }

    public IntList(int initialCapacity) {
        elements = new int[initialCapacity];
    }

    /**
     * Example: capacity 10 holding 10 values; adding an eleventh gives newCount 11 and new
     * capacity 10*3/2+1 = 16, and the 10 old values are copied before the write.
     */
    public final void add(int value) {
        int newCount = count + 1;
        if (newCount > elements.length) {
            // Grow by half, or to the required size if that is larger
            int newCapacity = elements.length * 3 / 2 + 1;
            int[] newElements = new int[newCapacity < newCount ? newCount : newCapacity];
            System.arraycopy(elements, 0, newElements, 0, count);
            elements = newElements;
        }
        elements[count] = value;
        count = newCount;
    }

    /**
     * Only resets the count; the array keeps its capacity and its old values, which later adds
     * overwrite.
     */
    public final void clear() {
        count = 0;
    }

    public final int get(int index) {
        if (index < 0 || index >= count)
            throw new AssertionError();
        return elements[index];
    }

    /**
     * Returns the old value, or -1 with nothing changed when the index is outside 0 to count minus
     * 1; unlike get, it does not throw.
     */
    public final int replace(int index, int value) {
        if (index < 0 || index >= count)
            return -1;
        int previous = elements[index];
        elements[index] = value;
        return previous;
    }

    public final int size() {
        return count;
    }

    @Override
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        // Every element is followed by a comma and a space, the last one included; an empty list
        // prints the fixed text "no CP".
        if (count > 0) {
            sb.append("[");
            for (int i = 0; i < count; i++)
                sb.append(elements[i]).append(", ");
            sb.append("]");
        } else sb.append("no CP");
        return sb.toString();
    }
}
