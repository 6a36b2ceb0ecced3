/*
 * Parses a shape's style references. lnRef goes to a line handler that works on the ShapeStyle
 * directly, while fillRef and fontRef go through a StyleOwner adapter that maps color, gradient,
 * theme and typeface calls onto that ShapeStyle.
 */
package com.lanrobex.office.theme;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawing.shape.LineReferenceHandler;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawing.shape.FontRefElement;
import com.lanrobex.office.drawing.shape.FontRefElement.FontResolver;
import com.lanrobex.office.drawing.shape.FillReferenceHandler;
import com.lanrobex.office.gradient.GradientHandler;

public final class StyleRefElement extends RuleSetElement
{
	private static final class StyleOwner implements GradientHandler, FontResolver
	{
		ShapeStyle owner;

		@Deprecated
		public StyleOwner(ShapeStyle owner)
		{
			this.owner = owner;
		}

		@Override
		public final void setColor(String name, Color2 value)
		{
			// The color name is ignored, so any reported color becomes the shape's single color.
			owner.setColor(value);
		}

		@Override
		public final void acceptGradient(ColorStyle props)
		{
			owner.acceptGradient(props);
		}

		@Override
		public final Color2 getColor(String name)
		{
			// Lookups go to the theme's colors, so scheme names resolve against the current theme.
			return owner.getTheme().getColor(name);
		}

		@Override
		public final ThemeModel getTheme()
		{
			return owner.getTheme();
		}

		@Override
		public final void setTypeface(String legacy)
		{
			// The typeface is stored as the shape's name through setName.
			owner.setName(legacy);
		}
	}

	public StyleRefElement(ShapeStyle style)
	{
		super((String)null);

		StyleOwner accessor = new StyleOwner(style);

		this.rules = new ElementRule[] {
					new DrawingMLRule("lnRef", new LineReferenceHandler(style)),
					new DrawingMLRule("fillRef", new FillReferenceHandler(accessor)),
					new DrawingMLRule("fontRef", new FontRefElement(accessor))
				};
	}
}
