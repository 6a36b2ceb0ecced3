/*
 * Read-only view of values stored under sparse int keys.
 */
package com.lanrobex.office.powerpoint.m.data;

import java.io.Serializable;

public interface SparseValues<T extends Serializable> {
    int size();
    T get(int key);
    int[] keys();
}
