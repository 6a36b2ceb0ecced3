/*
 * Holds an integer index and an optional label, null until assigned.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class NamedIndex {
	public int index;
	public String label;

	public NamedIndex(int i) {
		index = i;
		label = null;
	}

}
