/*
 * Supplies the primary, secondary and depth axes for a series; each may be null.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.Axis;

import javax.annotation.Nullable;

public interface SeriesAxes {

	@Nullable
	Axis getPrimaryAxis();

	@Nullable
	Axis getSecondaryAxis();

	@Nullable
	Axis getDepthAxis();

}
