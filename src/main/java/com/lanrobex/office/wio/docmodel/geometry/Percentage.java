package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;

/**
 * Percentage is used to represent percentages with a precision of 3 decimal digits.
 */
public final class Percentage extends PropertyValue {
    /**
     * A Percentage object with value equal to 0.
     */
    public static final Percentage ZERO = new Percentage(0);
    /**
     * A Percentage object with value equal to 100%.
     */
    public static final Percentage HUNDRED_PERCENT = new Percentage(100000);

    /**
     * Value in thousandths of a percent: 100000 is 100%, 12345 is 12.345%.
     */
    private int value;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Creates a new immutable Percentage object with the given value.
     * The value given is of a thousandth of a percent.
     * @param value the given value scaled up by a factor of 1,000
     */
    public Percentage(int value) {
        this.value = value;
    }

    /**
     * Returns a singleton object representing the same value as given.
     * If no such singleton exists, a new Percentage instance is created.
     * @param value the given value in the raw representation
     * @return an instance of Percentage
     */
    public static Percentage of(int value) {
        // Only zero has a shared instance; every other value, even 100000, gets a new object.
        return value == 0 ? ZERO : new Percentage(value);
    }

    /**
     * @return the value represented by this object
     *         (scaled up by a factor of 1,000 relative to the percentage it represents)
     */
    public final int getValue() {
        return this.value;
    }

    /**
     * @return the percentage value as a floating-point number
     */
    public final double getPercent() {
        // Example: 12345 gives 12.345.
        return this.value / 1000.0;
    }

    /**
     * Casts without a type check, so a non-Percentage argument throws ClassCastException and null
     * throws NullPointerException.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        return ((Percentage) other).value == this.value;
    }

    public final Percentage copy() throws CloneNotSupportedException {
        return of(value);
    }

    @Override
    public final String toString() {
        // Integer division drops the fraction: 12345 prints as 12%, and 999 prints as 0%.
        return "Percentage(" + (value / 1000) + "%)";
    }

}
