/*
 * Abstract GL drawable for single chart shapes; it only passes the render context on to
 * GlDrawable.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.view.chart.RenderContext;

public abstract class ShapeDrawable extends GlDrawable {

	public ShapeDrawable(RenderContext model) {
		super(model);
	}

}
