/*
 * Static helpers over path data: two constants reuse the PathData line-segment and end-mark
 * arrays, and getProperty forwards to PathData.getElement to take one element from a property
 * array.
 */
package com.lanrobex.office.drawing.complex;

import com.lanrobex.office.drawing.path.PathData;

/**
 * Looks at a path's segment array: an open path of lines ends with a single line segment, or with
 * that segment and the end mark.
 */
public final class ComplexPropertyData {
	public static final byte[] TWO_POINT_VERTICES = PathData.LINE_TO;
	public static final byte[] TWO_POINT_TRAILER = PathData.FLAG_SET;

	private ComplexPropertyData() {
	}

	/** Element index of the array, or null when there is none (as for index -1). */
	public static byte[] getProperty(int index, byte[] array) {
		return PathData.getElement(index, array);
	}
}
