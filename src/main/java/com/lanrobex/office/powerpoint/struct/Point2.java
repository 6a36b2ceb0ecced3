/*
 * Mutable pair of int offsets; the no-argument constructor leaves both at zero.
 */
package com.lanrobex.office.powerpoint.struct;

public final class Point2 {
    public Point2() {}

    public Point2(int xOffset, int yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public int xOffset;
    public int yOffset;
}
