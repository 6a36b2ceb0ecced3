/*
 * Long-backed property value built only through of, which returns the shared ZERO for 0 and a new
 * instance otherwise; matching compares the longs, so two separate instances of 5 match.
 */
package com.lanrobex.office.powerpoint.property2;

public final class LongValue implements PropertyValue {
    public static final LongValue ZERO = new LongValue(0);

    public static LongValue of(long value) {
        return (value == 0 ? LongValue.ZERO : new LongValue(value));
    }

    private long value;

    private LongValue(long value) {

        this.value = value;
    }

    @Override
    public final boolean matches(PropertyValue other) {
        return (other instanceof LongValue)
                ? (this.value == ((LongValue) other).value) : false;
    }

    @Override
    public final String toString() {
        return "Long(" + this.value + ")";
    }
}
