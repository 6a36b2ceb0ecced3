/*
 * Turns series extents and the properties held in a GuideDefaults into a DefaultScaleRange of
 * bounds and tick lists. Each locate method scans the data with findMax and findMin, reads the
 * three DoubleValue properties, then runs either a power-of-base branch or a linear branch; the
 * methods differ only in where the linear step comes from. The linear branch snaps the ends of the
 * span, padded or pinned to 0, to step multiples with computeNiceMin and computeNiceMax, then
 * lists ticks with majorTicks and minorTicks. createDefaultScale reads no properties and spaces
 * ticks by category count.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Extent;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GuideDefaults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Computes axis scales: the range bounds and the major and minor tick values,
 * derived from the series data or from the axis properties. When a log base
 * property is set, the ticks are powers of that base.
 */
public final class ScaleCalculator implements ScaleMapper {
	/**
	 * Read on every call and never cached, so each result uses the properties as they are at that
	 * moment.
	 */
	private GuideDefaults properties;

	public ScaleCalculator(GuideDefaults properties) {
		this.properties = properties;
	}

	@Override
	public final Orientation getOrientation() {
		EnumProperty property = (EnumProperty) properties.getProperty(3302);
		if (property != null) {
			return (Orientation) property.getValue();
		}
		return Orientation.MinMax;
	}

	/**
	 * Places one major tick per category boundary and one minor tick per category centre: 3
	 * categories give majors 0,1,2,3 and minors 0.5,1.5,2.5, and no categories give a lone major
	 * at 0. Passing (count, 0) makes getMin report 0 and getMax report the count.
	 */
	public static ScaleBounds createDefaultScale(SeriesList input) {
		List<Double> majorTickValues = new ArrayList<Double>();
		List<Double> minorTickValues = new ArrayList<Double>();

		double length = input.getLongestCategories().length;
		for (double i = 0; i <= length; i++) {
			majorTickValues.add(Double.valueOf(i));
			if (i != length) {
				minorTickValues.add(Double.valueOf(i + 0.5d));
			}
		}

		return new DefaultScaleRange(length, 0, majorTickValues, minorTickValues, null);
	}

	/**
	 * Derives the step from the data. With values 3..50 and no properties, the step is
	 * computeStepSize(50, 0) = 10, the top is 52.35 snapped up to 60 and the bottom is 0. That
	 * gives majors 0,10,...,60 and minors every 2 up to 60.
	 */
	@Override
	public final ScaleBounds locate(SeriesList input) {

		final double maxValue = findMax(input);
		final double minValue = findMin(input);

		DefaultScaleRange result;

		DoubleValue logBaseProperty = (DoubleValue) properties.getProperty(3301);
		DoubleValue minProperty = (DoubleValue) properties.getProperty(3303);
		DoubleValue maxProperty = (DoubleValue) properties.getProperty(3304);

		// A log base skips all step logic, here and in the other locate methods, so their step
		// arguments have no effect. With a data top of 50 and base 10, logMin is 100 and logMax is
		// base^0 = 1, so majors are 1, 10, 100 and minors are 1..9 and 10..90.
		if (logBaseProperty != null) {
			double logBase = logBaseProperty.getValue();
			double logMin;
			if (minProperty != null) {
				logMin = minProperty.getValue();
			} else {
				logMin = ceilPower(maxValue, logBase);
			}
			double logMax;
			if (maxProperty != null) {
				logMax = maxProperty.getValue();
			} else {
				logMax = Math.pow(logBase, 0);
			}

			List<Double> print = powerTicks(logMin, logBase);
			List<Double> print2 = powerMinorTicks(logMin, logBase);

			result = new DefaultScaleRange(logMin, logMax, print, print2, logBase);

		} else {
			double nMax;
			double nMin;
			List<Double> print;
			List<Double> print2;

			if (minProperty == null && maxProperty == null) {
				// The step is taken over the span the axis shows, down to 0 when it starts there.
				double stepSize = computeStepSize(maxValue, computeNiceMax(maxValue, minValue, 0));
				nMin = computeNiceMin(maxValue, minValue, stepSize);
				nMax = computeNiceMax(maxValue, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else if (maxProperty != null && minProperty != null) {
				// Ticks run upward from the maxProperty value and reach the minProperty value only
				// when that value is at least as large, so that order is needed for any major tick
				// to appear.
				nMax = maxProperty.getValue();
				nMin = minProperty.getValue();

				double stepSize = computeStepSize(nMin, nMax);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else if (maxProperty == null && minProperty != null) {

				// The minProperty value fixes the top. The step spans from it down to the data
				// minimum, and computeNiceMax turns that minimum into the bottom, either 0 or
				// padded and snapped down.
				nMin = minProperty.getValue();
				double stepSize = computeStepSize(nMin, minValue);
				nMax = computeNiceMax(nMin, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else if (maxProperty != null && minProperty == null) {

				// The maxProperty value fixes the bottom. The top is the data maximum plus 5% of
				// the span from that bottom, snapped up to the step.
				nMax = maxProperty.getValue();
				double stepSize = computeStepSize(maxValue, nMax);
				nMin = computeNiceMin(maxValue, nMax, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else {
				throw new RuntimeException("Unreachable state");
			}

			result = new DefaultScaleRange(nMin, nMax, print, print2, null);
		}

		return result;

	}

	/**
	 * The caller's d replaces every computed step, and minors are spaced at d/5. With d = 10 and
	 * data 3..50 the result matches locate; a d of 0 or less leaves the ends unsnapped and both
	 * tick lists empty.
	 */
	@Override
	public final ScaleBounds locateAt(SeriesList input, double d) {
		final double maxValue = findMax(input);
		final double minValue = findMin(input);

		DefaultScaleRange result;

		DoubleValue logBaseProperty = (DoubleValue) properties.getProperty(3301);
		DoubleValue minProperty = (DoubleValue) properties.getProperty(3303);
		DoubleValue maxProperty = (DoubleValue) properties.getProperty(3304);

		if (logBaseProperty != null) {
			double logBase = logBaseProperty.getValue();
			double logMin;
			if (minProperty != null) {
				logMin = minProperty.getValue();
			} else {
				logMin = ceilPower(maxValue, logBase);
			}
			double logMax;
			if (maxProperty != null) {
				logMax = maxProperty.getValue();
			} else {
				logMax = Math.pow(logBase, 0);
			}

			List<Double> print = powerTicks(logMin, logBase);
			List<Double> print2 = powerMinorTicks(logMin, logBase);

			result = new DefaultScaleRange(logMin, logMax, print, print2, logBase);
		} else {
			double nMax;
			double nMin;
			List<Double> print;
			List<Double> print2;

			if (minProperty == null && maxProperty == null) {
				double stepSize = d;
				nMin = computeNiceMin(maxValue, minValue, stepSize);
				nMax = computeNiceMax(maxValue, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else if (maxProperty != null && minProperty != null) {
				nMax = maxProperty.getValue();
				nMin = minProperty.getValue();

				double stepSize = d;

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else if (maxProperty == null && minProperty != null) {

				nMin = minProperty.getValue();
				double stepSize = d;
				nMax = computeNiceMax(nMin, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else if (maxProperty != null && minProperty == null) {

				nMax = maxProperty.getValue();
				double stepSize = d;
				nMin = computeNiceMin(maxValue, nMax, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, stepSize / 5.0d);

			} else {
				throw new RuntimeException("Unreachable state");
			}

			result = new DefaultScaleRange(nMin, nMax, print, print2, null);
		}

		return result;
	}

	/**
	 * Works like locateAt, but minors use minorStep directly, so the two spacings are chosen
	 * independently. A minorStep of 0 or less gives no minors.
	 */
	@Override
	public final ScaleBounds locateBetween(SeriesList input, double majorStep, double minorStep) {
		final double maxValue = findMax(input);
		final double minValue = findMin(input);

		DefaultScaleRange result;

		DoubleValue logBaseProperty = (DoubleValue) properties.getProperty(3301);
		DoubleValue minProperty = (DoubleValue) properties.getProperty(3303);
		DoubleValue maxProperty = (DoubleValue) properties.getProperty(3304);

		if (logBaseProperty != null) {
			double logBase = logBaseProperty.getValue();
			double logMin;
			if (minProperty != null) {
				logMin = minProperty.getValue();
			} else {
				logMin = ceilPower(maxValue, logBase);
			}
			double logMax;
			if (maxProperty != null) {
				logMax = maxProperty.getValue();
			} else {
				logMax = Math.pow(logBase, 0);
			}

			List<Double> print = powerTicks(logMin, logBase);
			List<Double> print2 = powerMinorTicks(logMin, logBase);

			result = new DefaultScaleRange(logMin, logMax, print, print2, logBase);
		} else {
			double nMax;
			double nMin;
			List<Double> print;
			List<Double> print2;

			if (minProperty == null && maxProperty == null) {
				double stepSize = majorStep;
				nMin = computeNiceMin(maxValue, minValue, stepSize);
				nMax = computeNiceMax(maxValue, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, minorStep);

			} else if (maxProperty != null && minProperty != null) {
				nMax = maxProperty.getValue();
				nMin = minProperty.getValue();

				double stepSize = majorStep;

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, minorStep);

			} else if (maxProperty == null && minProperty != null) {

				nMin = minProperty.getValue();
				double stepSize = majorStep;
				nMax = computeNiceMax(nMin, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, minorStep);

			} else if (maxProperty != null && minProperty == null) {

				nMax = maxProperty.getValue();
				double stepSize = majorStep;
				nMin = computeNiceMin(maxValue, nMax, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, minorStep);

			} else {
				throw new RuntimeException("Unreachable state");
			}

			result = new DefaultScaleRange(nMin, nMax, print, print2, null);
		}

		return result;
	}

	/**
	 * Works like locateAt, but minorTicks always receives 0, so every linear result has an empty
	 * minor list.
	 */
	@Override
	public final ScaleBounds locateOffset(SeriesList input, double step) {
		final double maxValue = findMax(input);
		final double minValue = findMin(input);

		DefaultScaleRange result;

		DoubleValue logBaseProperty = (DoubleValue) properties.getProperty(3301);
		DoubleValue minProperty = (DoubleValue) properties.getProperty(3303);
		DoubleValue maxProperty = (DoubleValue) properties.getProperty(3304);

		if (logBaseProperty != null) {
			double logBase = logBaseProperty.getValue();
			double logMin;
			if (minProperty != null) {
				logMin = minProperty.getValue();
			} else {
				logMin = ceilPower(maxValue, logBase);
			}
			double logMax;
			if (maxProperty != null) {
				logMax = maxProperty.getValue();
			} else {
				logMax = Math.pow(logBase, 0);
			}

			List<Double> print = powerTicks(logMin, logBase);
			List<Double> print2 = powerMinorTicks(logMin, logBase);

			result = new DefaultScaleRange(logMin, logMax, print, print2, logBase);

		} else {
			double nMax;
			double nMin;
			List<Double> print;
			List<Double> print2;

			if (minProperty == null && maxProperty == null) {
				double stepSize = step;
				nMin = computeNiceMin(maxValue, minValue, stepSize);
				nMax = computeNiceMax(maxValue, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, 0.0);

			} else if (maxProperty != null && minProperty != null) {
				nMax = maxProperty.getValue();
				nMin = minProperty.getValue();

				double stepSize = step;

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, 0.0);

			} else if (maxProperty == null && minProperty != null) {

				nMin = minProperty.getValue();
				double stepSize = step;
				nMax = computeNiceMax(nMin, minValue, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, 0.0);

			} else if (maxProperty != null && minProperty == null) {

				nMax = maxProperty.getValue();
				double stepSize = step;
				nMin = computeNiceMin(maxValue, nMax, stepSize);

				print = majorTicks(nMin, nMax, stepSize);
				print2 = minorTicks(nMin, nMax, 0.0);

			} else {
				throw new RuntimeException("Unreachable state");
			}

			result = new DefaultScaleRange(nMin, nMax, print, print2, null);
		}

		return result;
	}

	/**
	 * Returns the top end of the axis: the maximum plus 5% of the span, snapped strictly above by
	 * floorToMultiple. For 3..50 with step 10 that is 52.35, which becomes 60. A maximum at or
	 * below 0 gives 0 whenever the values differ.
	 */
	private double computeNiceMin(double nMax, double nMin, double d) {
		if (nMax >= 0 && nMin >= 0) {
			// both above or on 0
			return floorToMultiple(nMax + (nMax - nMin) * 0.05d, d);
		} else if (nMax <= 0 && nMin <= 0) {
			// Multiplying by 0 reduces this test to whether the two values differ at all.
			if (nMax - nMin > Math.abs(nMin) * 0.0d) {
				return 0;
			}

			return floorToMultiple(nMax - (nMin - nMax) * 0.05d, d);
		} else if (nMax > 0 && nMin < 0) {
			return floorToMultiple(nMax + (nMax - nMin) * 0.05d, d);
		}

		return 0;
	}

	/**
	 * Returns the bottom end of the axis. For non-negative data it is 0 unless the spread is at
	 * most a sixth of the maximum; in that case the minimum less 5% of the span is snapped down.
	 * Values 90..100 qualify (10 <= 16.7): with step 2, 89.5 becomes 88 and the top becomes 102.
	 * Data below 0 is padded the same way and snapped strictly lower.
	 */
	private double computeNiceMax(double nMax, double nMin, double d) {
		if (nMax >= 0 && nMin >= 0) {
			// Equal values leave no span to zoom into, so the axis starts at 0 for them too.
			if (nMax - nMin > (1d / 6d) * nMax || nMax == nMin) {
				return 0;
			}
			return ceilToMultiple(nMin - (nMax - nMin) * 0.05d, d);
		} else if (nMax <= 0 && nMin <= 0) {
			return ceilToMultiple(nMin + (nMin - nMax) * 0.05d, d);
		} else if (nMax > 0 && nMin < 0) {
			return ceilToMultiple(nMin + (nMin - nMax) * 0.05d, d);
		}

		return 0;
	}

	/**
	 * Scales a unit step by powers of ten until span/step lies between 1 and 10, then divides it
	 * by 5 if that ratio is 3 or less, and doubles it if the ratio then exceeds 10. A span of 47
	 * gives 10; a span of 25 gives 10, then 2, then 4. A zero span underflows the step to 0, which
	 * the last check turns into 1.
	 */
	private static double computeStepSize(final double nMax, final double nMin) {
		double range = nMax - nMin;
		double stepSize = 1;

		double modLow = range;

		while (modLow < 1) {
			modLow = range / (stepSize *= 0.1);
		}

		double modHigh = modLow;

		while (modHigh > 10) {
			modHigh = range / (stepSize *= 10.0);
		}

		if (range / stepSize <= 3) {
			stepSize /= 5.0;
		}

		if (range / stepSize > 10) {
			stepSize *= 2;
		}

		if (stepSize == 0) {
			stepSize = 1;
		}

		return stepSize;
	}

	/**
	 * Snaps upward. A non-negative value goes to the next multiple strictly above it (50 or 52.35
	 * with step 10 both give 60, and 0 gives 10). A negative value goes to the nearest multiple at
	 * or above it (-52.35 gives -50). Without a positive step the value is returned as is.
	 */
	private static double floorToMultiple(double value, double step) {
		if (!(step > 0)) {
			return value;
		}
		double ret;
		int mult = 0;
		if (value >= 0) {
			while (mult * step <= value) {
				mult++;
			}
		} else {
			while ((mult - 1) * step >= value) {
				mult--;
			}
		}

		ret = mult * step;

		return ret;
	}

	/**
	 * Snaps downward. A non-negative value goes to the largest multiple at or below it (89.5 with
	 * step 2 gives 88), and a negative value goes strictly below (-8 gives -10). Without a
	 * positive step the value is returned as is.
	 */
	private static double ceilToMultiple(double value, double step) {
		if (!(step > 0)) {
			return value;
		}
		double ret;
		int mult = 0;
		if (value >= 0) {
			while ((mult + 1) * step <= value) {
				mult++;
			}
		} else {
			while (mult * step >= value) {
				mult--;
			}
		}

		ret = mult * step;

		return ret;
	}

	/**
	 * Produces (nMin - nMax) / stepSize + 1 ticks, truncated, counting upward from nMax: 0 to 60
	 * by 10 gives 7 ticks. Each tick is computed as mult * stepSize + nMax rather than as a
	 * running sum, so rounding error does not build up.
	 */
	private static List<Double> majorTicks(double nMin, double nMax, double stepSize) {

		List<Double> print = new ArrayList<Double>();
		if (!(stepSize > 0)) {
			return print;
		}
		int mult = 0;

		double numIts = (nMin - nMax) / stepSize + 1.0;

		numIts = (int) numIts;

		while (mult < numIts) {
			print.add(Double.valueOf(mult * stepSize + nMax));
			mult++;
		}
		return print;
	}

	/**
	 * Uses the same arithmetic as majorTicks; 0 to 60 by 2 gives 31 values, with the major
	 * positions included.
	 */
	private static List<Double> minorTicks(double nMin, double nMax, double stepSize) {

		List<Double> print = new ArrayList<Double>();
		if (!(stepSize > 0)) {
			return print;
		}

		int mult = 0;
		double numIts = (nMin - nMax) / stepSize + 1.0;

		numIts = (int) numIts;

		while (mult < numIts) {
			print.add(Double.valueOf(mult * stepSize + nMax));
			mult++;
		}
		return print;
	}



	private static double ceilPower(double nMax, double nMin) {
		// smallest power of nMin, from exponent 1 up, that is >= nMax
		int mult = 1;
		// A base of 1 or less, whose powers would never grow, skips the loop and returns the base
		// itself. Base 10 with a maximum of 50 stops at exponent 2.
		while (nMin > 1 && Math.pow(nMin, mult) < nMax) {
			mult++;
		}

		return Math.pow(nMin, mult);
	}

	/**
	 * Lists base^0, base^1, ... up to and including offset: offset 100 with base 10 gives 1, 10,
	 * 100. The guards return an empty list wherever the loop could not end.
	 */
	private static List<Double> powerTicks(double offset, double stride) {
		List<Double> print = new ArrayList<Double>();
		if (!(stride > 1) || Double.isInfinite(offset)) {
			return print;
		}
		int mult = 0;

		while (Math.pow(stride, mult) <= offset) {
			print.add(Math.pow(stride, mult));

			mult++;
		}

		return print;
	}

	/**
	 * For each power strictly below offset, adds that power times 1 up to base-1: base 10 up to
	 * 100 gives 18 values, 1..9 and 10..90. A fractional base truncates the multipliers, so base
	 * 2.5 adds only i = 1.
	 */
	private static List<Double> powerMinorTicks(double offset, double stride) {
		double numTicks = stride - 1;

		List<Double> print = new ArrayList<Double>();
		if (!(stride > 1) || Double.isInfinite(stride) || Double.isInfinite(offset)) {
			return print;
		}
		int mult = 0;

		while (Math.pow(stride, mult) < offset) {

			for (int i = 1; i <= numTicks; i++) {
				print.add((Math.pow(stride, mult) * i));
			}

			mult++;
		}
		return print;
	}

	/**
	 * The constructor's first bound is what getMax returns and its second bound is what getMin
	 * returns. logBase stays null for linear and category ranges, and the iterators run directly
	 * over the lists passed in.
	 */
	public static final class DefaultScaleRange implements ScaleBounds {

		public Double logBase;
		private double max;
		private double min;

		public List<Double> majorTicks;

		public List<Double> minorTicks;

		public DefaultScaleRange(double min, double max, List<Double> majorTicks, List<Double> minorTicks,
				Double logBase) {
			this.max = max;
			this.min = min;
			this.majorTicks = majorTicks;
			this.minorTicks = minorTicks;
			this.logBase = logBase;
		}

		@Override
		public final double getMin() {
			return max;
		}

		@Override
		public final double getMax() {
			return min;
		}

		@Override
		public final Iterator<Double> getMajorValues() {
			return majorTicks.iterator();
		}

		@Override
		public final Iterator<Double> getMinorValues() {
			return minorTicks.iterator();
		}

	}

	/**
	 * Keeps the largest getMin() among all entries. SeriesValues.getMin returns a series' largest
	 * value, so this is the highest data point, and it is never below 0.
	 */
	private static double findMax(SeriesList input) {
		// Starting from 0, data that is entirely negative yields 0, so its axis tops out at 0 and
		// the step spans the axis down from there.
		double maxValue = 0;
		List<Extent> seriesData = input.entries;
		for (int i = 0; i < seriesData.size(); i++) {
			Extent dataEntry = seriesData.get(i);
			maxValue = maxValue < dataEntry.getMin() ? dataEntry.getMin() : maxValue;
		}
		return maxValue;
	}

	/**
	 * Keeps the smallest getMax() among all entries, which for SeriesValues is the lowest data
	 * point. With no entries the result stays at Double.MAX_VALUE.
	 */
	private static double findMin(SeriesList input) {
		double minValue = Double.MAX_VALUE;
		List<Extent> seriesData = input.entries;
		for (int i = 0; i < seriesData.size(); i++) {
			Extent dataEntry = seriesData.get(i);
			minValue = minValue > dataEntry.getMax() ? dataEntry.getMax() : minValue;
		}
		return minValue;
	}
}
