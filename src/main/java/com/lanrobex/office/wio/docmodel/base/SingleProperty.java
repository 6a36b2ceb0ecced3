/*
 * A property set holding one id and its value. lookup answers only that id, copyTo writes the pair
 * into a map, and diff returns null.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class SingleProperty extends BasePropertySet {
    int index;
    PropertyValue value;

    public SingleProperty(final int n, final PropertyValue value) {
        this.index = n;
        this.value = value;
    }

    @Override
    public final void copyTo(final PropertyMap pm) {
        pm.put(this.index, this.value);
    }

    @Override
    public final PropertyValue lookup(final int n) {
        return (n != this.index) ? null : this.value;
    }

    @Override
    public final PropertyMap diff(final PropertyMap propertyMap) {
        return null;
    }
}
