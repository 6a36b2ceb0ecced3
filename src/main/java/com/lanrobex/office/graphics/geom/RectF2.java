/*
 * An immutable rectangle of float left, top, width and height, printed by toString as position
 * then size.
 */
package com.lanrobex.office.graphics.geom;

/**
 * A rectangle given by its left-top corner and its size.
 */
public final class RectF2 {

    public final float x;
    public final float y;
    public final float width;
    public final float height;

    /**
     * Package-private, so code in other packages makes instances through RectF2Helper.Builder.
     */
    RectF2(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "RectF2[" + x + ", " + y + ", " + width + " x " + height + "]";
    }
}
