/*
 * A property value holding exactly ten bytes, compared byte by byte and printed as a bracketed
 * list.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.util.Arrays;

import javax.annotation.Nonnull;

import junit.framework.Assert;

public final class PanoseValue extends PropertyValue {
    private byte[] data;

    /**
     * Fails with junit's AssertionFailedError on null or on any length other than ten. The array
     * is kept, not copied, so later writes by the caller change this value.
     */
    public PanoseValue(@Nonnull byte[] value) {
        Assert.assertNotNull(value);
        Assert.assertEquals(value.length, 10);
        data = value;
    }

    @Override
    public final boolean matches(final PropertyValue propertyValue) {
        boolean b = false;
        if (propertyValue instanceof PanoseValue) {
            final PanoseValue panoseValue = (PanoseValue) propertyValue;
            // The constructor is the only place data is set, so both lengths are ten. The loop
            // returns false at the first differing byte.
            if (this.data.length == panoseValue.data.length) {
                for (int i = 0; i < this.data.length; ++i) {
                    if (data[i] != panoseValue.data[i]) {
                        return false;
                    }
                }
                return true;
            }
        }
        return b;
    }

    @Override
    public final String toString() {
        return "PANOSE(" + Arrays.toString(this.data) + ")";
    }
}
