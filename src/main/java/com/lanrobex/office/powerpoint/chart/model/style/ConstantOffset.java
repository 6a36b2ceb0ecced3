/*
 * Marker that stores one fixed double offset, set once in the constructor.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Marker;

public final class ConstantOffset implements Marker {
	private double offset;
	public ConstantOffset(double offset){
		this.offset = offset;
	}
}
