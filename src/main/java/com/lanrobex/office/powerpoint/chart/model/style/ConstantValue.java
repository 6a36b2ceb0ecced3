package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.ValueProvider;

/**
 * A value that is always constant, has no source to it.
 */
public final class ConstantValue implements ValueProvider {
	/**
	 * Returned as is, whatever series are given.
	 */
	private double value;
	public ConstantValue(double value){
		this.value = value;
	}
	@Override
	public final double getValue(SeriesList seriesList) {
		return value;
	}
}
