package com.lanrobex.sdk.view.excel.chart;

final class PointValue {

	/**
	 * Value equals <b>true</b> if the value of this point has been determined
	 */
	public boolean hasValue = false;
	public double value = 0;

	public PointValue() {

	}
}
