/*
 * Parses the clrScheme element with one child rule per scheme slot, twelve in all. Each slot has
 * its own ColorElement that calls back into this holder as its resolver. Colors reported through
 * setColor are stored in the shared ThemeModel, and getColor reads them back from that same model,
 * so a lookup sees whatever earlier slots have stored.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;

/**
 * 获取color scheme里的颜色*/
public final class ColorSchemeHolder extends RuleSetElement implements
		ColorElement.ColorResolver {
	ThemeModel model;

	public ColorSchemeHolder(ThemeModel model) {
		super("clrScheme");
		this.model = model;
		// The array length must match the twelve assignments below, or the rule set would hold
		// null entries.
		ElementRule[] rules = new ElementRule[12];
		rules[0] = new DrawingMLRule("dk1", new ColorElement(this));
		rules[1] = new DrawingMLRule("lt1", new ColorElement(this));
		rules[2] = new DrawingMLRule("dk2", new ColorElement(this));
		rules[3] = new DrawingMLRule("lt2", new ColorElement(this));
		rules[4] = new DrawingMLRule("accent1", new ColorElement(this));
		rules[5] = new DrawingMLRule("accent2", new ColorElement(this));
		rules[6] = new DrawingMLRule("accent3", new ColorElement(this));
		rules[7] = new DrawingMLRule("accent4", new ColorElement(this));
		rules[8] = new DrawingMLRule("accent5", new ColorElement(this));
		rules[9] = new DrawingMLRule("accent6", new ColorElement(this));
		rules[10] = new DrawingMLRule("hlink", new ColorElement(this));
		rules[11] = new DrawingMLRule("folHlink", new ColorElement(this));
		this.rules = rules;
	}

	@Override
	public final void setColor(String name, Color2 color) {
		this.model.putColor(name, color);
	}

	@Override
	public final Color2 getColor(String name) {
		// Lookups go through ThemeModel.getColor, so any alias map set on the model applies here
		// too.
		return this.model.getColor(name);
	}

	@Override
	public final ThemeModel getTheme() {
		return this.model;
	}
}
