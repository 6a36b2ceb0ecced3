/*
 * Subtype of DataSupplier that adds no methods and is implemented by DataSource.
 */
package com.lanrobex.office.powerpoint.m.source;

import com.lanrobex.office.powerpoint.m.data.DataSupplier;

import java.io.Serializable;

public interface DataProvider<T extends Serializable> extends DataSupplier<T> {
}
