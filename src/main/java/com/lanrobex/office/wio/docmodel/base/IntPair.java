/*
 * Holds two package-visible ints; clone returns a new IntPair with the current x and y, and
 * toString prints them as "(x, y)".
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * A 2D Point
 */
public final class IntPair implements Duplicable {
	/**
	 * Shared point with x -1 and y 0, mutable through subclass-free field access in the package.
	 */
	public static final IntPair DEFAULT = new IntPair(
			-1, 0);
	protected int x;
	protected int y;
	
	@Override
	public Object clone() {
		return new IntPair(x, y);
	}

	public IntPair(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public String toString() {
		return ("(" + x + ", " + y + ")");
	}
}
