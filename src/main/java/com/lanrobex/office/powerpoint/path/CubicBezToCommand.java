/*
 * Holds one cubic Bézier segment as two control points and an end point, all in public mutable
 * fields; the segment's start point is not stored in this class.
 */
package com.lanrobex.office.powerpoint.path;

public final class CubicBezToCommand extends PathCommand {

    public double ctrl1X;
    public double ctrl1Y;
    public double ctrl2X;
    public double ctrl2Y;
    public double endX;
    public double endY;

    public CubicBezToCommand(double ctrl1X, double ctrl1Y, double ctrl2X, double ctrl2Y, double endX, double endY) {
        this.ctrl1X = ctrl1X;
        this.ctrl1Y = ctrl1Y;
        this.ctrl2X = ctrl2X;
        this.ctrl2Y = ctrl2Y;
        this.endX = endX;
        this.endY = endY;
    }

    /**
     * Prints the two control points as x1/y1 and x2/y2 and the end point as x3/y3.
     */
    @Override
    public final String toString() {
        return "CubicBezToCommand [x1=" + ctrl1X + ", y1=" + ctrl1Y + ", x2=" + ctrl2X + ", y2="
                + ctrl2Y + ", x3=" + endX + ", y3=" + endY + "]";
    }
}
