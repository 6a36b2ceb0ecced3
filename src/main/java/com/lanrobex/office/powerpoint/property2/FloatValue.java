/*
 * Float-backed property value with a private constructor, so outside code can reach only the
 * shared ZERO instance; matches compares the stored floats with == and getValue returns the stored
 * float.
 */
package com.lanrobex.office.powerpoint.property2;

public final class FloatValue implements PropertyValue {
    public static final FloatValue ZERO = new FloatValue(0f);

    private float value = 0;

    private FloatValue(float value) {

    }

    @Override
    public final boolean matches(PropertyValue other) {
        return (other instanceof FloatValue)
                ? (this.value == ((FloatValue) other).value) : false;
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public final String toString() {
        return "Float(" + this.value + ")";
    }
}
