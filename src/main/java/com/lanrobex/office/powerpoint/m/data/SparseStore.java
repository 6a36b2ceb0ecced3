/*
 * Maps int keys to values through an Android SparseArray created with room for five entries, which
 * grows as needed.
 */
package com.lanrobex.office.powerpoint.m.data;

import android.util.SparseArray;

import java.io.Serializable;

public class SparseStore<T extends Serializable> implements SparseValues<T> {
    private SparseArray<T> values = new SparseArray<T>(5);

    @Override
    public final T get(int key) {
        return values.get(key);
    }

    public final void put(int key, T value) {
        values.put(key, value);
    }

    @Override
    public final int size() {
        return values.size();
    }

    @Override
    public final int[] keys() {
        // SparseArray keeps its keys sorted, so the returned array is ascending; after puts at 7
        // and 2 it is [2, 7]. get returns null for an absent key.
        int length = values.size();
        int[] keys = new int[length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = values.keyAt(i);
        }
        return keys;
    }
}
