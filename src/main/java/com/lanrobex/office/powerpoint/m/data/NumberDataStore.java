/*
 * Sparse store of NumberData that also keeps a format code; the no-argument constructor leaves it
 * null.
 */
package com.lanrobex.office.powerpoint.m.data;

public final class NumberDataStore extends SparseStore<NumberData> {
    protected String formatCode;

    public NumberDataStore() {
        this(null);
    }

    public NumberDataStore(String formatCode) {
        this.formatCode = formatCode;
    }
}
