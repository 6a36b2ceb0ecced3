/*
 * Holds a copy of one series line format's four side values and its style. Each value is -1 until
 * copied, and isComplete reports whether enough of them have been set.
 */
package com.lanrobex.sdk.view.excel.chart;

final class BorderFormat {

	public int top = -1;
	public int left = -1;
	public int bottom = -1;
	public int right = -1;
	public int style = -1;

	public BorderFormat() {

	}

	public final void copyFrom(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat ref) {
		if (ref != null) {
			right = ref.right;
			style = ref.style;
			left = ref.left;
			bottom = ref.bottom;
			top = ref.top;
		}
	}

	/**
	 * Right is not part of the test, so a copied format passes once its style, left, bottom and
	 * top are each 0 or more.
	 */
	public final boolean isComplete() {
		return style >= 0 && left >= 0 && bottom >= 0 && top >= 0;
	}

}
