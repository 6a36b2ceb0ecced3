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
        int low = p - 1;
        int high = 0 + q;
        // Invariant: intArray[low] < value <= intArray[high], with low = p - 1 and high = q
        // acting as sentinels.
        while (high - low > 1) {
            // Example: for {1,3,5}, value 4 and q 3, the probes are index 1 and then index 2, and
            // the result is 2.
            int mid = (high + low) / 2;
            if (intArray[mid] < value) {
                low = mid;
            } else {
                high = mid;
            }
        }
        // All three branches return high, so an exact match and an insertion point give the same
        // result.
        if (high == 0 + q) {
            ret = 0 + q;
        } else if (intArray[high] == value) {
            ret = high;
        } else ret = high;

        return ret;
    }
}
