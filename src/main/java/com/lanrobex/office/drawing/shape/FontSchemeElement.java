package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.theme.model.BookmarkStart;
import com.lanrobex.office.ooxml.theme.shape.text.FontHandler;
import com.lanrobex.office.text.paragraphstyle.RunProperties;

/**
 * Stores the theme's major and minor typefaces.
 */
public final class FontSchemeElement extends RuleSetElement implements FontHandler.FontListener
{

	boolean first=true;
	BookmarkStart themeSource;

	public FontSchemeElement(BookmarkStart themeSource)
	{
		super("fontScheme");

		this.themeSource = themeSource;

		FontHandler fontHandler = new FontHandler(this);

		this.rules = new ElementRule[] {
				new FontElement("majorFont", fontHandler, true),
				new FontElement("minorFont", fontHandler, true)
		};
	}

	@Override
	public final void setTypeface(RunProperties font)
	{
		// Relies on order: the first font reported is taken as major and every later one as minor.
		if (first)
		{
			this.themeSource.setMajor(font.typeface);
			first = false;
		}
		else
			this.themeSource.setMinor(font.typeface);
	}

	@Override
	public final RunProperties createRunProperties()
	{
		return new RunProperties();
	}

	@Override
	public final BookmarkStart getTheme()
	{
		return this.themeSource;
	}
}
