/*
 * A quadratic segment stored as public coordinates; toString prints the control point as x1, y1
 * and the end point as x2, y2.
 */
package com.lanrobex.office.powerpoint.path;

/**
 * Quadratic Bezier segment: one control point followed by the end point.
 */
public final class QuadTo extends PathCommand {

    public double ctrlX;
    public double ctrlY;
    public double endX;
    public double endY;

    public QuadTo(double ctrlX, double ctrlY, double endX, double endY) {
        this.ctrlX = ctrlX;
        this.ctrlY = ctrlY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final String toString() {
        return "QuadTo [x1=" + ctrlX + ", y1=" + ctrlY + ", x2=" + endX + ", y2=" + endY + "]";
    }
}
