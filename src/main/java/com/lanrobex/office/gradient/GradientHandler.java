/*
 * Receives each finished ColorStyle from the fill handlers and provides their theme.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.drawingml.theme.ColorStyle;

public interface GradientHandler extends ThemeProvider {
	void acceptGradient(ColorStyle gradientStop);
}
