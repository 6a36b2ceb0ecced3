package com.lanrobex.office.wio.docmodel.base;

/**
 * Mutable integer triple whose clone copies all three coordinates.
 */
public final class Point3 implements Duplicable {
	protected int x;
	protected int y;
	protected int z;

	public Point3(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public final Object clone() {
		final Point3 t = new Point3(x, y, z);
		return t;
	}

	@Override
	public final String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
