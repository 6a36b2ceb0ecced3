/*
 * Holds one segment's end point in public mutable fields, which toString prints.
 */
package com.lanrobex.office.word.geometry;

/**
 * Path command that draws a straight line from the current point to (x, y).
 */
public final class LineTo extends PathCommand {

	public double x, y;

	public LineTo(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "LineTo [x=" + x + ", y=" + y + "]";
	}

}
