/*
 * Base for rectangles whose equality and hash come only from the abstract getX, getY, getWidth and
 * getHeight, so instances of different subclasses with the same four values compare equal.
 */
package com.lanrobex.office.graphics;

public abstract class AbstractRectangle extends Shape {

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractRectangle) {
            AbstractRectangle r2d = (AbstractRectangle) o;
            return getX() == r2d.getX() && getY() == r2d.getY() && getWidth() == r2d.getWidth()
                    && getHeight() == r2d.getHeight();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each coordinate is truncated to int before mixing, and the long is folded by XORing its
        // halves; for x=1, y=2, width=3, height=4 the sum is 1+74+129+188=392.
        long bits = (int) getX() + 37L * (int) getY() + 43L * (int) getWidth() + 47L * (int) getHeight();
        return (((int) bits) ^ ((int) (bits >> 32)));
    }
}
