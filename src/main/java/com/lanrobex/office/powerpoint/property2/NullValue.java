/*
 * Empty marker value: every NullValue matches every other NullValue, and nothing else.
 */
package com.lanrobex.office.powerpoint.property2;

public final class NullValue implements PropertyValue {
    @Override
    public final boolean matches(PropertyValue other) {
        return other instanceof NullValue;
    }

    @Override
    public final String toString() {
        return "Null()";
    }
}
