package com.lanrobex.office.powerpoint.m.data;

import java.io.Serializable;

/**
 * Source of sparse values; fetching may fail with any exception.
 */
public interface DataSupplier<T extends Serializable> {
    /**
     * Tries to get the data.
     */
    SparseValues<T> getData() throws Exception;
}
