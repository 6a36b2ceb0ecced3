package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.drawingml.theme.LineStyle;

/**
 * An interface for working with shapes.
 */
public interface ShapeTarget extends ThemeProvider
{
	/**
	 * Supplies theme fill defaults; values already set on the shape should take priority.
	 */
	void applyStyle(LineStyle props);
}
