package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.graphics.Color;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.theme.model.BookmarkStart;
import com.lanrobex.office.ooxml.theme.model.StyleProperties;
import com.lanrobex.office.gradient.GradientHandler;

import org.xml.sax.Attributes;

/**
 * Reads a style reference whose idx selects a theme style; the reference colour is applied to a
 * copy of that style.
 */
public final class SchemeColorElement extends ColorElement
{
	public static final class SchemeColorTarget implements ColorResolver
	{
		StyleProperties current;
		GradientHandler source;

		public SchemeColorTarget(GradientHandler source)
		{
			this.source = source;
		}

		@Override
		public final void setColor(String name, Color value)
		{
			// A colour read with no idx in effect is dropped.
			if (current != null)
				current.color = value;
		}

		@Override
		public final Color getColor(String name)
		{
			return this.source.getTheme().findColor(name);
		}

		@Override
		public final BookmarkStart getTheme()
		{
			return this.source.getTheme();
		}
	}

	public SchemeColorElement(GradientHandler source)
	{
	    super(new SchemeColorTarget(source));
	}

	@Override
	public final void finish(XmlDocumentHandler session) throws UnexpectedElementException
	{
		// current is not cleared, so an element without idx re-sends the previous reference.
		SchemeColorTarget qq = (SchemeColorTarget)this.resolver;

		if (qq.current != null)
			qq.source.acceptGradient(qq.current);

		super.finish(session);
	}

	@Override
	public final void startElement(String name, Attributes attrs, XmlDocumentHandler session)
			throws UnexpectedElementException
	{
		String palette = getAttribute(attrs, "idx", session);
		if (palette != null)
		{
			SchemeColorTarget qq = (SchemeColorTarget)this.resolver;

			// idx is 1-based; idx="0" asks the theme for style -1, and non-numeric text throws
			// NumberFormatException.
			StyleProperties props = qq.source.getTheme().getStyle(Integer.parseInt(palette) - 1);
			// Copied field by field so that the colour override cannot change the shared theme
			// style.
			StyleProperties reference = new StyleProperties();
			reference.styleId = props.styleId;
			reference.color = props.color;
			reference.fill = props.fill;
			reference.alignment = props.alignment;
			reference.headEnd = props.headEnd;
			reference.tailEnd = props.tailEnd;
			reference.join = props.join;
			reference.dashStyle = props.dashStyle;
			reference.lineCap = props.lineCap;
			reference.lineWidth = props.lineWidth;
			reference.compound = props.compound;
			qq.current = reference;
		}
	    super.startElement(name, attrs, session);
	}


}
