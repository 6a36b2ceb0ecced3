/*
 * An immutable value of four int edges, set once in the constructor and read through getters.
 */
package com.lanrobex.office.powerpoint.property2;

/**
 * The four edges of a relative rectangle (an image crop or stretch inset), each in 1000th of a
 * percent of the size.
 */
public final class Coordinate {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public Coordinate(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public final int getLeft() {
		return left;
	}

	public final int getTop() {
		return top;
	}

	public final int getRight() {
		return right;
	}

	public final int getBottom() {
		return bottom;
	}

	/**
	 * Two rectangles match when all four edges are equal.
	 */
	public final boolean matches(Coordinate other) {
		// A null other never matches; otherwise the edges are compared one by one, so (1000, 0,
		// 500, 0) matches another (1000, 0, 500, 0) but not (1000, 0, 0, 500).
		return other != null && left == other.left && top == other.top && right == other.right
				&& bottom == other.bottom;
	}
}
