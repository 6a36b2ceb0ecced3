/*
 * Declares which children a blipFill accepts: a blip whose embed reference goes into the given
 * NameHolder, srcRect, and one of tile or stretch.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.MapRule;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.theme.NameHolder;

import java.util.HashMap;

public class BlipFillElement extends RuleSetElement
{
	public BlipFillElement(NameHolder result)
	{
		super(-1002, "blipFill");

		// Fill mode: tile or stretch
		HashMap<String,ElementHandler> modes = new HashMap<String, ElementHandler>();
		modes.put("tile", null);
		modes.put("stretch",null);
		// The MapRule matches either tile or stretch in namespace -1000, and both map to no
		// handler.
		ElementRule mode = new MapRule(-1000, modes);

		this.rules =  new ElementRule[] {
				new DrawingMLRule("blip", new BlipElement(result)),
				new DrawingMLRule("srcRect", null), mode };
	}
}
