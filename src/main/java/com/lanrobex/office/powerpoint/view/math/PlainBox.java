/*
 * Wraps the base of a box element in a single Composite child and lays it out at once; with no
 * base or no model the box has no children, and all measuring and drawing come from Box.
 */
package com.lanrobex.office.powerpoint.view.math;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.BoxElement;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * The math box function: its base is laid out and drawn as one unit with nothing around it.
 */
public final class PlainBox extends Box {

	public PlainBox(BoxElement box, Metrics metrics, ColorScheme colors, int level, MathKind kind) {
		super(metrics, colors, level, kind);
		if (box.getBase() != null && box.getBase().model != null)
			addChild(new Composite(box.getBase().model, renderContext, styleContext, level, kind));
		layout();
	}
}
