/*
 * Immutable integer rectangle kept as its four edges; width and height are worked out on each call
 * rather than stored.
 */
package com.lanrobex.office.powerpoint.drawing;

/**
 * An integer rectangle given by its left, top, right and bottom edges (a shape's text box).
 */
public final class Rect2 {

	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public Rect2(int left, int top, int right, int bottom) {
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

	public final int getWidth() {
		// Left 10 and right 50 give 40; nothing keeps right at or beyond left, so the result can
		// be negative.
		return right - left;
	}

	public final int getHeight() {
		return bottom - top;
	}
}
