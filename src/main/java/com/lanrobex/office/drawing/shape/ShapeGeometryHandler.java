/*
 * Sends each child of a shape-properties element to its handler. Every handler is built around the
 * same ShapeStyle, so transform, geometry, fill and line results all end up on that one object.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.theme.ShapeStyle;
import com.lanrobex.office.gradient.GradientFillHandler;
import com.lanrobex.office.gradient.BlipFillHandler;
import com.lanrobex.office.gradient.SolidFillHandler;
import com.lanrobex.office.gradient.NoFillHandler;
import com.lanrobex.office.gradient.PatternFillHandler;

/**
 * Handles shape properties: transform, geometry, fills and line
 */
public final class ShapeGeometryHandler extends RuleSetElement
{

	public ShapeGeometryHandler(ShapeStyle geometry)
	{
		super(null);
		// The custom and preset geometry handlers both write to the same style, as do the five
		// fill handlers; a line is collected separately by LineHandler and then applied to the
		// same style.
		rules = new ElementRule[]
		{
			new ElementRule(-1000, "xfrm", new TransformHandler(geometry)), 
			new ElementRule(-1000, "custGeom", new GeometryElement(geometry)), 
			new ElementRule(-1000, "prstGeom", new PresetGeometryHandler(geometry)), 
			new ElementRule(-1000, "noFill", new NoFillHandler(geometry)), 
			new ElementRule(-1000, "solidFill", new SolidFillHandler(geometry)), 
			new ElementRule(-1000, "gradFill", new GradientFillHandler(geometry)), 
			new ElementRule(-1000, "blipFill", new BlipFillHandler(geometry)), 
			new ElementRule(-1000, "pattFill", new PatternFillHandler(geometry)), 
			new ElementRule(-1000, "ln", new LineHandler(geometry))
		};
	}
}
