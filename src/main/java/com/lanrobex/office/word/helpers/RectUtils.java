/*
 * Fills in unset sides of a rectangle, or empty borders of a table cell, from defaults.
 */
package com.lanrobex.office.word.helpers;

import android.graphics.Rect;

import com.lanrobex.office.word.layout.TableCell;

public final class RectUtils {
	/** Assigns based on border like style of CSS */
	public static void fillMissing(Rect a, int position, Rect default_) {
		// A side equal to -1 counts as unset and takes the default's value. The position argument
		// is not read.
		if (a.left == -1)
			a.left = default_.left;
		if (a.top == -1)
			a.top = default_.top;
		if (a.right == -1)
			a.right = default_.right;
		if (a.bottom == -1)
			a.bottom = default_.bottom;
	}

	public static void fillMissingBorders(boolean left, boolean top, boolean right, boolean bottom, TableCell.Border[] from, TableCell.Border[] to) {
		// Border arrays are indexed left, top, right, bottom. A side is copied only when its flag
		// is set and the target is NONE, so explicit borders are kept. Both arrays need four
		// entries.
		if (left && to[0] == TableCell.Border.NONE)
			to[0] = from[0];
		if (top && to[1] == TableCell.Border.NONE)
			to[1] = from[1];
		if (right && to[2] == TableCell.Border.NONE)
			to[2] = from[2];
		if (bottom && to[3] == TableCell.Border.NONE)
			to[3] = from[3];
	}
}
