/*
 * Gives a size as a whole-number width and height.
 */
package com.lanrobex.office.powerpoint.view.chart;

public interface Dimensioned {
	int getWidth();
	int getHeight();
}
