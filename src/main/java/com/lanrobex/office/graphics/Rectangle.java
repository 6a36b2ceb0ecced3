/*
 * Rectangle stored as four public int fields; the getters widen them to double for the inherited
 * hashCode.
 */
package com.lanrobex.office.graphics;

import java.io.Serializable;

public final class Rectangle extends AbstractRectangle implements Serializable {

    public int x;

    public int y;

    public int width;

    public int height;

    public Rectangle() {
        this(0, 0, 0, 0);
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Rectangle)) {
            super.equals(o);
            return false;
        }
        // Compares the int fields directly, matching only other Rectangle instances.
        Rectangle r = (Rectangle) o;
        return (x == r.x && y == r.y && width == r.width && height == r.height);
    }

    @Override
    public final double getHeight() {
        return height;
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final double getX() {
        return x;
    }

    @Override
    public final double getY() {
        return y;
    }

    /**
     * Prints all four fields.
     */
    @Override
    public final String toString() {
        return (getClass().getName() + "[x=" + x + ",y=" + y + ",width=" + width + ",height=" + height + "]");
    }
}
