/*
 * DataHolder for NumberData that accepts only a NumberDataStore as its backing values.
 */
package com.lanrobex.office.powerpoint.m.data;

public final class NumberDataHolder extends DataHolder<NumberData> {

    public NumberDataHolder(NumberDataStore data) {
        super(data);
    }
}
