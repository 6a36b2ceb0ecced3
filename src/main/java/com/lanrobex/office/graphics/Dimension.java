/*
 * Mutable width and height pair with value equality and a hash derived from both fields.
 */
package com.lanrobex.office.graphics;

import java.io.Serializable;

public final class Dimension extends Geometry implements Serializable {

    public int width;

    public int height;

    public Dimension() {
        this(0, 0);
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Dimension) {
            Dimension d = (Dimension) o;
            return (width == d.width && height == d.height);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Cantor pairing of width and height: width 2 and height 3 give sum 5, then 5*6/2+2=17;
        // large values wrap in int arithmetic.
        int sum = width + height;
        return sum * (sum + 1) / 2 + width;
    }

    @Override
    public final String toString() {
        return (getClass().getName() + "[width=" + width + ",height=" + height + "]");
    }
}
