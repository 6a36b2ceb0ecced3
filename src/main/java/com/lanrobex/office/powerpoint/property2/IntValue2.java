/*
 * Int-backed property value. of returns the shared ZERO for 0 and a new instance otherwise, and
 * the public constructor can still make separate zero instances; matching compares the ints, so
 * all of these match.
 */
package com.lanrobex.office.powerpoint.property2;

public class IntValue2 implements PropertyValue {
    public static final IntValue2 ZERO = new IntValue2(0);

    public static IntValue2 of(int val) {
        return (val == 0) ? IntValue2.ZERO : new IntValue2(val);
    }

    private int value;

    public IntValue2(int value) {
        this.value = value;
    }

    @Override
    public final boolean matches(PropertyValue other) {
        return (other instanceof IntValue2)
                ? (this.value == ((IntValue2) other).value) : false;
    }

    public final int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return "I(" + this.value + ")";
    }
}
