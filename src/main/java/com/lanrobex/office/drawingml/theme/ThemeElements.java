/*
 * Parses themeElements through three rules, listed as clrScheme, fontScheme and fmtScheme. Each
 * rule is given the same ThemeModel, so colors, fonts and format styles all end up in one model.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.SequenceElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawing.shape.FontSchemeElement;

public final class ThemeElements extends SequenceElement {
	public ThemeElements(ThemeModel model) {
		super("themeElements");
		ElementRule[] rules = new ElementRule[3];
		rules[0] = new DrawingMLRule("clrScheme", new ColorSchemeHolder(model), true);
		rules[1] = new DrawingMLRule("fontScheme", new FontSchemeElement(model));
		rules[2] = new DrawingMLRule("fmtScheme", new FormatScheme(model), true);
		this.rules = rules;
	}
}
