/*
 * Gives chart views a helper that bundles their metrics, theme content, resolved style and theme
 * color scheme into a RenderContext.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.view.ChartLabelView;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Base class for chart views that build a RenderContext.
 */
public abstract class ReflectionShapeBase extends ChartLabelView {

	public ReflectionShapeBase(Metrics view, StyledShape shape,
			ChartShape shapeInfo, ViewCallback logger) {
		super(view, shape, shapeInfo, logger);
	}

	/**
	 * Builds a new RenderContextImpl on each call; arguments go in by position, filling the view,
	 * drawing, color scheme and plot layout slots in that order.
	 */
	protected final RenderContext getOffsetTypeMap() {
		return new RenderContextImpl(this.getContext(), this.theme
				.getContent(), this.resolveStyle(), this.shape.getThemeColorScheme());
	}

}
