/*
 * Turns a theme fill reference into a fill result for a GradientHandler. When an element starts
 * with an idx attribute, startElement copies the matching theme fill style into a new ColorStyle
 * and keeps it in the shared SchemeColorTarget. Nested color elements, handled by ColorElement
 * through that target, can then replace the copy's color. When the element ends, finish hands the
 * style to the GradientHandler.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.gradient.GradientHandler;

import org.xml.sax.Attributes;

public final class FillReferenceHandler extends ColorElement
{
	/**
	 * Resolver passed to ColorElement; it holds the style being built, and theme lookups go to the
	 * GradientHandler's theme.
	 */
	public static final class SchemeColorTarget implements ColorResolver
	{
		ColorStyle current;
		GradientHandler source;

		public SchemeColorTarget(GradientHandler source)
		{
			this.source = source;
		}

		/**
		 * The color name is ignored; a color seen before any style has been set is dropped.
		 */
		@Override
		public final void setColor(String name, Color2 value)
		{
			if (current != null)
				current.color = value;
		}

		@Override
		public final Color2 getColor(String name)
		{
			return this.source.getTheme().getColor(name);
		}

		@Override
		public final ThemeModel getTheme()
		{
			return this.source.getTheme();
		}
	}

	public FillReferenceHandler(GradientHandler source)
	{
	    super(new SchemeColorTarget(source));
	}

	/**
	 * The result is passed on before the base class finishes, and only if a referenced style was
	 * found.
	 */
	@Override
	protected final void finish(XmlDocumentHandler session) throws UnexpectedElementException
	{
		SchemeColorTarget target = (SchemeColorTarget)this.resolver;

		if (target.current != null)
			target.source.acceptGradient(target.current);

		super.finish(session);
	}

	@Override
	public final void startElement(String name, Attributes attrs, XmlDocumentHandler session)
			throws UnexpectedElementException
	{
		// Without idx no style is built here, so current keeps whatever it held before.
		String idx = getAttribute(attrs, "idx", session);
		if (idx != null)
		{
			SchemeColorTarget target = (SchemeColorTarget)this.resolver;

			// idx counts from 1 while the theme list counts from 0, so idx="3" reads fill style 2;
			// a non-numeric idx throws NumberFormatException.
			ColorStyle props = target.source.getTheme().getFillStyle(Integer.parseInt(idx) - 1);
			// Building a new style means setColor replaces the color field of this copy and not
			// the field of the theme's entry.
			ColorStyle reference = new ColorStyle();
			reference.kind = props.kind;
			reference.color = props.color;
			reference.secondColor = props.secondColor;
			reference.left = props.left;
			reference.top = props.top;
			reference.right = props.right;
			reference.bottom = props.bottom;
			reference.angle = props.angle;
			reference.colors = props.colors;
			reference.positions = props.positions;
			reference.rotWithShape = props.rotWithShape;
			target.current = reference;
		}
	    super.startElement(name, attrs, session);
	}


}
