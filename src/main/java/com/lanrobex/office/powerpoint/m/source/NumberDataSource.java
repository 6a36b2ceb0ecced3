/*
 * Data source of NumberData values; the constructor passes null as the key, so the given key is
 * not stored.
 */
package com.lanrobex.office.powerpoint.m.source;

import com.lanrobex.office.powerpoint.m.data.DataHolder;
import com.lanrobex.office.powerpoint.m.data.NumberData;

public final class NumberDataSource extends DataSource<NumberData> {

    public NumberDataSource(SourceKey key, String name, DataHolder<NumberData> data) {
        super(null, name, data);
    }

}
