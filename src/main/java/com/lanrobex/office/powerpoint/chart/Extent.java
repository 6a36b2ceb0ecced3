/*
 * Exposes a numeric range as a minimum and a maximum value.
 */
package com.lanrobex.office.powerpoint.chart;

public interface Extent {
    double getMin();

    double getMax();
}
