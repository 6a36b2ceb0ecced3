/*
 * Chart view for a RectShape anchor that adds nothing to ChartLabelView, so all of its layout and
 * drawing come from the base class.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.view.ChartLabelView;
import com.lanrobex.office.powerpoint.view.ViewCallback;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class SimpleChartView extends ChartLabelView {
	public SimpleChartView(Metrics previousMetrics, StyledShape shape,
			RectShape anchor, ViewCallback callback) {
		super(previousMetrics, shape, anchor, callback);
	}
}
