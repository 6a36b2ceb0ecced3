package com.lanrobex.sdk.view.excel.chart;

/**
 * Holds one value and whether it was set. The no-argument form is an absent zero.
 */
public final class DataPoint{
	public boolean present = false;
	public double value = 0.0D;
	
	public DataPoint() {
	}

	public DataPoint(double d)	{
		value = d;
		present = true;
	}
}
