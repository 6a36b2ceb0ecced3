/*
 * Property value wrapping a byte array by reference; two values match when their arrays hold the
 * same bytes in the same order, or when both are null.
 */
package com.lanrobex.office.powerpoint.property2;

import java.util.Arrays;

public class PanoseValue implements PropertyValue {
    private byte[] value;

    public PanoseValue(byte[] value) {
        this.value = value;
    }

    @Override
    public final boolean matches(PropertyValue other) {
        return other instanceof PanoseValue ? Arrays.equals(this.value,
                ((PanoseValue) other).value) : false;
    }

    @Override
    public String toString() {
        return "PANOSE(" + this.value + ")";
    }
}
