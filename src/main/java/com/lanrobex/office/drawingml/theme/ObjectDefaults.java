/*
 * Parses objectDefaults with a single rule that sends spDef to a ShapeDefaults, which stores the
 * default shape style in the ThemeModel.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;

public final class ObjectDefaults extends RuleSetElement {
	public ObjectDefaults(ThemeModel model) {
		super("objectDefaults");
		ElementRule[] rules = new ElementRule[1];
		rules[0] = new DrawingMLRule("spDef", new ShapeDefaults(model), false);
		this.rules = rules;
	}
}
