/*
 * Wraps a list of series extents and gathers per-series data from them. Every accessor casts
 * entries to SeriesValues, so the list must hold only that type. It returns the value arrays, the
 * category labels of the series with the most categories, the first name of each series, and the
 * highest series index.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Extent;

import java.util.Iterator;
import java.util.List;

public final class SeriesList {
	public List<Extent> entries;
	public SeriesList(List<Extent> entries) {
		this.entries = entries;
	}

	public final double[][] getValues() {
		double[][] result = new double[this.entries.size()][];
		for (int i = 0; i < this.entries.size(); ++i) {
			result[i] = ((SeriesValues) this.entries.get(i)).getValues();
		}
		return result;
	}

	public final String[] getLongestCategories() {
		int idx = 0;
		int len = 0;
		for (int i = 0; i < this.entries.size(); ++i) {
			String[] categories = ((SeriesValues) this.entries.get(i))
					.getCategoryLabels();
			if (categories != null && len < categories.length) {
				len = categories.length;
				idx = i;
			}
		}
		// If no series has labels, idx stays 0 and the first entry's labels, possibly null, are
		// returned. An empty list throws here. On ties the earliest series wins because the
		// comparison is strict.
		return ((SeriesValues) this.entries.get(idx)).getCategoryLabels();
	}

	public final String[] getSeriesNames() {
		String[] result = new String[this.entries.size()];
		for (int i = 0; i < this.entries.size(); ++i) {
			String[] names = ((SeriesValues) this.entries.get(i))
					.getSeriesNames();
			if (names != null) {
				// Only the first name is kept, and a series without names leaves null in its slot.
				result[i] = names[0];
			}
		}
		return result;
	}

	public final int getMaxIndex() {
		// An empty list returns Integer.MIN_VALUE.
		int result = Integer.MIN_VALUE;
		Iterator<Extent> iterator = this.entries.iterator();
		while (iterator.hasNext()) {
			SeriesValues sv = (SeriesValues) iterator.next();
			if (result < sv.seriesIndex) {
				result = sv.seriesIndex;
			}
		}
		return result;
	}
}
