/*
 * Supplies one double value for a given series list.
 */
package com.lanrobex.office.powerpoint.chart;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;

public interface ValueProvider {
    double getValue(SeriesList seriesIndex);
}
