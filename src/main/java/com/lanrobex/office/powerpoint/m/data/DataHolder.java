/*
 * Supplier that wraps a SparseValues collection given at construction and returns that same
 * reference from getData without throwing.
 */
package com.lanrobex.office.powerpoint.m.data;

import java.io.Serializable;

public class DataHolder<T extends Serializable> implements DataSupplier<T> {
    protected SparseValues<T> data;

    public DataHolder(SparseValues<T> data){
        this.data = data;
    }

    @Override
    public final SparseValues<T> getData() {
        return data;
    }
}
