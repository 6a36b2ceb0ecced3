package com.lanrobex.util;

/**
 * Binary search helper for sorted int arrays.
 */
public final class IntArraySearch {

    /**
     * Binary search over the entries p to q - 1 of a sorted array: returns the index of the first
     * entry not less than value, or q if there is none.
     */
    public static int search(int[] intArray, int value, int p, int q) {
        int ret;
        int index1 = p - 1;
        int index2 = 0 + q;
        // Invariant: intArray[index1] < value <= intArray[index2], with index1 = p - 1 and index2 = q
        // acting as sentinels.
        while (index2 - index1 > 1) {
            // Example: for {1,3,5}, value 4 and q 3, the probes are index 1 and then index 2, and
            // the result is 2.
            int newIn = (index2 + index1) / 2;
            if (intArray[newIn] < value) {
                index1 = newIn;
            } else {
                index2 = newIn;
            }
        }
        // All three branches return index2, so an exact match and an insertion point give the same
        // result.
        if (index2 == 0 + q) {
            ret = 0 + q;
        } else if (intArray[index2] == value) {
            ret = index2;
        } else ret = index2;

        return ret;
    }
}
