/*
 * A path command holding the point where a new subpath starts, with public mutable coordinates and
 * a toString that prints them.
 */
package com.lanrobex.office.powerpoint.path;

/**
 * Starts a new subpath at (x, y).
 */
public final class MoveTo extends PathCommand {

    public double x;
    public double y;

    public MoveTo(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final String toString() {
        return "MoveTo [x=" + x + ", y=" + y + "]";
    }
}
