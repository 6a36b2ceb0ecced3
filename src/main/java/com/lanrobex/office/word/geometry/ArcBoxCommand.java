/*
 * Holds the box and angles of one arc step of a path in public mutable fields. toString prints
 * them with short labels for debugging.
 */
package com.lanrobex.office.word.geometry;

/**
 * Elliptical arc on the ellipse inscribed in the box (left, top, width, height); the angles are in
 * 60000ths of a degree.
 */
public final class ArcBoxCommand extends PathCommand {

	/**
	 * The box bounds the ellipse, and the arc runs from startAngle through sweepAngle.
	 */
	public double left, top, width, height;
	public double startAngle, sweepAngle;

	public ArcBoxCommand(double left, double top, double width, double height, double startAngle, double sweepAngle) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
	}

	@Override
	public String toString() {
		return "ArcBoxCommand [l=" + left + ", t=" + top + ", w=" + width + ", h=" + height
				+ ", stAng=" + startAngle + ", swAng=" + sweepAngle + "]";
	}

}
