package com.lanrobex.office.powerpoint.textbuffer;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.graphics.ArraySearch;

import java.io.Serializable;

/**
 * A growable list of children, each with a length, that keeps prefix sums
 * of those lengths so an offset can be mapped to a child.
 */
public abstract class WeightedList<T extends Measurable> implements Measurable, Serializable {

    /**
     * The children of the node. Slot 0 is always null; children start at index 1.
     */
    protected T[] children = newArray(branchFactor());

    /**
     * Prefix sums of {@code length2()} of {@link #children}; {@code prefixSums[0]} is 0.
     */
    protected int[] prefixSums;

    /**
     * Number of used slots, including the empty slot 0.
     */
    protected int count;

    /**
     * Slot 0 is a null child with prefix sum 0. This lets prefixSums[count - 1] and prefixSums[i -
     * 1] work for the first child without a special case.
     */
    public WeightedList() {
        children[0] = null;

        prefixSums = new int[branchFactor()];
        prefixSums[0] = 0;

        count = 1;
    }

    /**
     * Return the initial capacity of the arrays and the amount by which they grow.
     */
    protected abstract int branchFactor();

    /**
     * Return an array of length {@code size} whose component type is T.
     */
    protected abstract T[] newArray(int size);

    @Override
    public int length2() {
        // With no children, count is 1, so this reads prefixSums[0], which is 0.
        return prefixSums[count - 1];
    }

    /**
     * Unsynchronized appending of a single child.
     */
    protected final void appendChild(T child) {
        // Grow the arrays if needed.
        if (count == children.length) {
            // The arrays grow by a fixed branchFactor rather than doubling, so every branchFactor
            // appends copy the whole array.
            int newLength = children.length + branchFactor();
            T[] copy = newArray(newLength);
            System.arraycopy(children, 0, copy, 0, count);
            children = copy;

            int[] copyIndices = new int[newLength];
            // Only the first count sums are valid, so only those are copied.
            System.arraycopy(prefixSums, 0, copyIndices, 0, count);
            prefixSums = copyIndices;
        }

        // Append the item, and the prefix sum of the current element.
        children[count] = child;
        // The child's length is read once here. If the child grows later, the caller must add the
        // difference to prefixSums.
        prefixSums[count] = prefixSums[count - 1] + child.length2();

        // Increase the number of valid items.
        count++;
    }

    /**
     * Find the child that contains the given offset.
     *
     * @param index Desired offset into this node.
     * @return The index in {@link #children} of the child containing the offset.
     */
    protected final int locate(int index) {
        // The offset must lie in [0, length). An empty list therefore rejects every offset.
        Preconditions.checkElementIndex(index, prefixSums[count - 1], "index");

        int result = ArraySearch.lowerBound(prefixSums, index, 0, count);
        // An exact hit on a prefix sum means the offset is the first character of the next child.
        // For example, with sums [0, 3, 7], offset 3 maps to child 2, while offset 2 maps to child
        // 1.
        return prefixSums[result] == index ? result + 1 : result;
    }
}
