package com.lanrobex.office.wio.docmodel.base;

/**
 * A 2D Point
 */
public final class Point2 implements Duplicable {
	/**
	 * Shared point with x -1 and y 0, mutable through subclass-free field access in the package.
	 */
	public static final Point2 DEFAULT = new Point2(
			-1, 0);
	protected int x;
	protected int y;
	
	@Override
	public Object clone() {
		final Point2 t = new Point2(x, y);
		return t;
	}

	public Point2(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public String toString() {
		return ("(" + x + ", " + y + ")");
	}
}
