/*
 * One path segment holding only its end point; the start is wherever the path stands, and toString
 * prints both coordinates.
 */
package com.lanrobex.office.powerpoint.path;

/**
 * Straight line from the current point to (x, y).
 */
public final class LineTo extends PathCommand {

    public double x;
    public double y;

    public LineTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString() {
        return "LineTo [x=" + x + ", y=" + y + "]";
    }
}
