/*
 * Data source of StringData values. Both constructors pass null instead of the given key, and the
 * two-argument one leaves no holder, so getData throws.
 */
package com.lanrobex.office.powerpoint.m.source;

import com.lanrobex.office.powerpoint.m.data.DataHolder;
import com.lanrobex.office.powerpoint.m.data.StringData;

public final class StringDataSource extends DataSource<StringData> {

    public StringDataSource(SourceKey key, String name) {
        super(null, name);
    }

    public StringDataSource(SourceKey key, String name, DataHolder<StringData> data) {
        super(null, name, data);
    }
}
