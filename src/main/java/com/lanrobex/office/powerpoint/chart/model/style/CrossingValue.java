/*
 * Computes where an axis crosses, either from a fixed rule or from the extents in a series list.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Extent;
import com.lanrobex.office.powerpoint.chart.ValueProvider;

/**
 * Derives the crossing value from the extents of the series.
 */
public final class CrossingValue implements ValueProvider {
	public enum CrossBehavior{
		AxisCrossesAtZero,Maximum,Minimum;
	}
	private CrossBehavior crossBehavior;
	public CrossingValue(CrossBehavior crossBehavior){
		this.crossBehavior = crossBehavior;
	}
	@Override
	public final double getValue(SeriesList seriesList) {
		switch(crossBehavior){
		case AxisCrossesAtZero:
			return 0;
		case Maximum:
			// Keeps the largest getMin over the entries. Starting at -Double.MAX_VALUE, an empty
			// list returns that value, and mins 2 and 5 give 5.
			double max = -Double.MAX_VALUE;
			for (int i = 0; i < seriesList.entries.size(); i++) {
				Extent entry = seriesList.entries.get(i);
				max = max < entry.getMin() ? entry.getMin() : max;
			}
			return max;
		case Minimum:
			// Keeps the smallest getMax over the entries, so an empty list returns
			// Double.MAX_VALUE.
			double min = Double.MAX_VALUE;
			for (int i = 0; i < seriesList.entries.size(); i++) {
				Extent entry = seriesList.entries.get(i);
				min = min > entry.getMax() ? entry.getMax() : min;
			}
			return min;
		}
		// Every enum constant returns above; the compiler still needs a statement after the
		// switch.
		throw new RuntimeException("Unreachable state");
	}
}
