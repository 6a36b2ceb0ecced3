/*
 * Label state of one chart point; ChartModel sets hasFormat whenever it fills in text, a format
 * index or a number.
 */
package com.lanrobex.sdk.view.excel.chart;

final class DataLabel {

	public boolean hasFormat = false;
	public int formatIndex = -1;
	public String text = null;
	public double numericValue = 0;

	public DataLabel() {

	}

	public final void setText(String txt) {
		text = null;
		if (txt != null) {
			text = new String(txt);
		}
	}
}
