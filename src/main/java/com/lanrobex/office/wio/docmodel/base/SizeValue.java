/*
 * A width and height pair used as a property value. It matches another SizeValue only when both
 * numbers are equal.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class SizeValue extends PropertyValue {
    private int width;
    private int height;

    public SizeValue(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    @Override
    public final boolean matches(final PropertyValue propertyValue) {
        // Null or another PropertyValue type fails the instanceof test and yields false, and
        // SIZE(10, 20) does not match SIZE(20, 10).
        boolean b = false;
        if (propertyValue instanceof SizeValue) {
            final SizeValue sizeValue = (SizeValue) propertyValue;
            if (this.width == sizeValue.width && this.height == sizeValue.height) {
                b = true;
            }
        }
        return b;
    }

    @Override
    public final String toString() {
        return "SIZE(" + this.width + ", " + this.height + ")";
    }
}
