/*
 * Plot dimensions plus the overlap and gap ratios that space bars.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.view.chart.Dimensioned;

public interface BarMetrics extends Dimensioned {
    float getOverlapRatio();

    float getGapRatio();
}
