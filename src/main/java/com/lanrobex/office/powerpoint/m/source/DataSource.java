/*
 * Base for named data sources that hand out the values of an optional DataHolder; the two-argument
 * constructor leaves the holder null.
 */
package com.lanrobex.office.powerpoint.m.source;

import com.lanrobex.office.powerpoint.m.data.DataHolder;
import com.lanrobex.office.powerpoint.m.data.SparseValues;

import java.io.Serializable;

public abstract class DataSource<T extends Serializable> implements DataProvider<T> {
    protected SourceKey key;
    protected String name;
    protected DataHolder<T> dataHolder;

    public DataSource(SourceKey key, String name) {
        this(key, name, null);
    }

    public DataSource(SourceKey key, String name, DataHolder<T> data) {
        this.key = key;
        this.name = name;
        this.dataHolder = data;
    }

    @Override
    public final SparseValues<T> getData() throws DataException {
        // Without a holder this throws the unchecked UnsupportedOperationException rather than
        // DataException; with one it returns the holder's values.
        if (dataHolder == null) {
            throw new UnsupportedOperationException();
        } else {
            return dataHolder.getData();
        }
    }
}
