/*
 * Sets up an edge renderer for two passes over the host's axis margins. The main pass follows the
 * secondary axis, using start-edge points built from the top margin and the negated left margin,
 * with the bottom margin as edge size. The reflection pass follows the primary axis, using
 * top-edge points built from the bottom margin and the negated left margin, with the top margin as
 * size.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.view.chart.Margins;

import javax.annotation.Nonnull;

public final class AxisLabelDrawable extends EdgeRenderer {
	private Margins axes;

	public AxisLabelDrawable(@Nonnull ChartHost host,
			@Nonnull SeriesAxes seriesAxes, @Nonnull SeriesList chartData) {
		super(host, seriesAxes, chartData);
		// The margins object is captured once; each point source and edge size below reads its
		// current values.
		this.axes = host.getAxes();
	}

	@Override
	protected final Axis getPhase() {
		return shape.getSecondaryAxis();
	}

	@Override
	protected final EdgePointSource getPointSource() {
		return new StartEdgePoints(0, axes.getTop(), -axes.getLeft());
	}

	@Override
	protected final float getEdgeSize() {
		return axes.getBottom();
	}

	@Override
	protected final Axis getReflectionPhase() {
		return shape.getPrimaryAxis();
	}

	@Override
	protected final EdgePointSource getReflectionPointSource() {
		return new TopEdgePoints(axes.getBottom(), 0, -axes.getLeft());
	}

	@Override
	protected final float getReflectionEdgeSize() {
		return axes.getTop();
	}
}
