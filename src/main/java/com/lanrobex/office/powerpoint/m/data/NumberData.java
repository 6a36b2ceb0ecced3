/*
 * Serializable number with an optional format code. Equality and hashing cover both fields, but
 * only the value has a getter.
 */
package com.lanrobex.office.powerpoint.m.data;

import java.io.Serializable;

public final class NumberData implements Serializable {
    private String formatCode;
    private double value;

    public NumberData(double value) {
        this(null, value);
    }

    public NumberData(String formatCode, double value) {
        this.formatCode = formatCode;
        this.value = value;
    }

    public final double getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((formatCode == null) ? 0 : formatCode.hashCode());
        long temp;
        // The double's 64 bits are folded into an int by XOR of the high and low halves; a null
        // format code adds 0.
        temp = Double.doubleToLongBits(value);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        NumberData other = (NumberData) obj;
        if (formatCode == null) {
            if (other.formatCode != null)
                return false;
        } else if (!formatCode.equals(other.formatCode))
            return false;
        // Comparing bits makes NaN equal NaN and 0.0 differ from -0.0, matching hashCode. For
        // example, new NumberData(1.0) equals another new NumberData(1.0), since both format codes
        // are null.
        if (Double.doubleToLongBits(value) != Double
                .doubleToLongBits(other.value))
            return false;
        return true;
    }

    @Override
    public final String toString() {
        return "NumberData [formatCode=" + formatCode + ", value=" + value + "]";
    }

}
