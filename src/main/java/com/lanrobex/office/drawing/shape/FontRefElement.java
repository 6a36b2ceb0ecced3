/*
 * Sets the resolver's typeface from the theme's major or minor font as chosen by idx, then parses
 * the element as an ordinary color element.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Handles a font reference such as <a:fontRef idx="major">.
 */
public final class FontRefElement extends ColorElement
{
	public interface FontResolver extends ColorResolver
	{
		void setTypeface(String code);
	}

	public FontRefElement(FontResolver accessor)
	{
	    super(accessor);
	}

	@Override
	public final void startElement(String name, Attributes attrs, XmlDocumentHandler resolver) throws UnexpectedElementException
	{
		String type = null;

		type = getAttribute(attrs, "idx", resolver);
		if (type != null)
		{
			FontResolver accessor;

			// The cast holds because the only constructor takes a FontResolver.
			accessor = (FontResolver)this.resolver;
			if (type.equals("major"))
				accessor.setTypeface(accessor.getTheme().getMajorFont());
			if (type.equals("minor"))
				accessor.setTypeface(accessor.getTheme().getMinorFont());
			// Without idx the base startElement is not called, so colorName and colorBuilder keep
			// their values from the previous element.
			super.startElement(name, attrs, resolver);
		}
	}
}
