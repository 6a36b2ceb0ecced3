/*
 * DataHolder for StringData that accepts only a StringDataStore as its backing values.
 */
package com.lanrobex.office.powerpoint.m.data;

public final class StringDataHolder extends DataHolder<StringData> {

    public StringDataHolder(StringDataStore data) {
        super(data);
    }
}
