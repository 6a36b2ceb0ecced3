/*
 * Builds a ScaleCalculator from a fresh GuideDefaults that holds only the axis ends the caller
 * fixes, then asks it to locate bounds for the series list. The four entry points differ only in
 * which ends they pass.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.GuideDefaults;

/**
 * Computes the scale of a value axis from the series data. An end given here is kept as it is;
 * a missing one is derived from the data, as ScaleCalculator does for an axis with those
 * settings (it reads the maximum under id 3303 and the minimum under 3304).
 */
final class ChartRenderer {

	private ChartRenderer() {
	}

	static ScaleMapper.ScaleBounds computeBounds(SeriesList seriesList) {
		return calculator(null, null).locate(seriesList);
	}

	static ScaleMapper.ScaleBounds computeBoundsWithMin(SeriesList seriesList, double min) {
		return calculator(min, null).locate(seriesList);
	}

	static ScaleMapper.ScaleBounds computeBoundsWithMax(SeriesList seriesList, double max) {
		return calculator(null, max).locate(seriesList);
	}

	static ScaleMapper.ScaleBounds computeBounds(SeriesList seriesList, double min, double max) {
		return calculator(min, max).locate(seriesList);
	}

	/**
	 * A null argument leaves that property unset, so the calculator derives that end from the
	 * data. Each call makes new settings, so nothing carries over between calls.
	 */
	private static ScaleCalculator calculator(Double min, Double max) {
		GuideDefaults settings = new GuideDefaults();
		if (min != null) {
			settings.setProperty(3304, DoubleValue.of(min));
		}
		if (max != null) {
			settings.setProperty(3303, DoubleValue.of(max));
		}
		return new ScaleCalculator(settings);
	}
}
