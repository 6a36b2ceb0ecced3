package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.SequenceElement;
import com.lanrobex.office.drawing.shape.FontElement;

/**
 * The -1000 id ties the root element to the DrawingML main namespace mapping in ThemePart.
 */
public final class ThemeRoot extends SequenceElement {
	public ThemeRoot(ThemeModel paramThemeModel) {
		super(-1000, "theme");
		ElementRule[] arrayOfElementRule = new ElementRule[2];
		arrayOfElementRule[0] = new FontElement("themeElements", new ThemeElements(
				paramThemeModel), true);
		arrayOfElementRule[1] = new FontElement("objectDefaults",
				new ObjectDefaults(paramThemeModel), false);
		this.rules = arrayOfElementRule;
	}
}
