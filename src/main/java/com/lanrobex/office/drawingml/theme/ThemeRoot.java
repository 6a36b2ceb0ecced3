/*
 * Root handler for the theme element in namespace -1000. It passes the shared ThemeModel to the
 * themeElements and objectDefaults rules, which fill the model while the part is parsed.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.SequenceElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;

public final class ThemeRoot extends SequenceElement {
	public ThemeRoot(ThemeModel model) {
		super(-1000, "theme");
		ElementRule[] rules = new ElementRule[2];
		rules[0] = new DrawingMLRule("themeElements", new ThemeElements(
				model), true);
		rules[1] = new DrawingMLRule("objectDefaults",
				new ObjectDefaults(model), false);
		this.rules = rules;
	}
}
