package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawing.shape.FontElement;

/**
 * Only spDef is handled; its defaults are written into the shared model.
 */
public final class ObjectDefaults extends RuleSetElement {
	public ObjectDefaults(ThemeModel paramThemeModel) {
		super("objectDefaults");
		ElementRule[] arrayOfElementRule = new ElementRule[1];
		arrayOfElementRule[0] = new FontElement("spDef", new ShapeDefaults(paramThemeModel), false);
		this.rules = arrayOfElementRule;
	}
}
