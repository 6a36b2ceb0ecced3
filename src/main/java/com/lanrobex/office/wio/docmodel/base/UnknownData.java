/*
 * A property value recording three ints, compared field by field and printed in constructor order.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class UnknownData extends PropertyValue {
    public static int minValue;
    public static int maxValue;
    protected int flags;
    protected int length;
    protected int typeCode;

    static {
        // The fields end with minValue 0 and maxValue 1000. Both are public and non-final, so any
        // code can change them.
        UnknownData.minValue = 0;
        UnknownData.maxValue = 0;
        UnknownData.minValue = 0;
        UnknownData.maxValue = 1000;
    }

    /**
     * The arguments are stored as typeCode, length and flags, so new UnknownData(5, 2, 0) prints
     * UnknownData(5, 2, 0).
     */
    public UnknownData(final int n, final int n2, final int n3) {
        this.typeCode = n;
        this.length = n2;
        this.flags = n3;
    }

    @Override
    public final boolean matches(final PropertyValue propertyValue) {
        return propertyValue instanceof UnknownData && this.typeCode == ((UnknownData) propertyValue).typeCode && this.length == ((UnknownData) propertyValue).length && this.flags == ((UnknownData) propertyValue).flags;
    }

    @Override
    public final String toString() {
        return "UnknownData(" + this.typeCode + ", " + this.length + ", " + this.flags + ")";
    }
}
