/*
 * Stores a subpath start point in public mutable fields, which toString prints for debugging.
 */
package com.lanrobex.office.word.geometry;

/**
 * Path command that starts a new subpath at (x, y).
 */
public final class MoveTo extends PathCommand {

	public double x, y;

	public MoveTo(double x, double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "MoveTo [x=" + x + ", y=" + y + "]";
	}

}
