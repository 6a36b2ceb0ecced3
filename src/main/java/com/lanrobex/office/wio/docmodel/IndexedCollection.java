/*
 * Indexed read access to property sets, with a boolean flag for each index.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;

public interface IndexedCollection {
    int size();

    boolean isSet(int i);

    BasePropertySet get(int i);
}
