/*
 * Stores the control and end points of one path step in public mutable fields. The start point is
 * not stored and comes from the path's current point.
 */
package com.lanrobex.office.word.geometry;

/**
 * Quadratic curve from the current point through the control point (controlX, controlY) to the end
 * point (endX, endY).
 */
public final class ArcTo extends PathCommand {

	public double controlX, controlY, endX, endY;

	public ArcTo(double controlX, double controlY, double endX, double endY) {
		this.controlX = controlX;
		this.controlY = controlY;
		this.endX = endX;
		this.endY = endY;
	}

	@Override
	public String toString() {
		return "ArcTo [x1=" + controlX + ", y1=" + controlY + ", x2=" + endX + ", y2=" + endY + "]";
	}

}
