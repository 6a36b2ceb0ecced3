/*
 * Reads a theme fontScheme and stores the majorFont and minorFont typefaces in the ThemeModel.
 * Both children share one RunPropertiesHandler, which calls back setRunProperties, so the order of
 * the children decides which typeface goes where.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.text.paragraphstyle.RunPropertiesHandler;
import com.lanrobex.office.text.paragraphstyle.RunProperties;

public final class FontSchemeElement extends RuleSetElement implements RunPropertiesHandler.RunPropertiesHolder
{

	boolean first=true;
	ThemeModel themeSource;

	public FontSchemeElement(ThemeModel themeSource)
	{
		super("fontScheme");

		this.themeSource = themeSource;

		RunPropertiesHandler fontHandler = new RunPropertiesHandler(this);

		this.rules = new ElementRule[] {
				new DrawingMLRule("majorFont", fontHandler, true),
				new DrawingMLRule("minorFont", fontHandler, true)
		};
	}

	@Override
	public final void setRunProperties(RunProperties font)
	{
		// The first callback on this instance goes to setMajorFont and every later one goes to
		// setMinorFont, since first is never set back to true.
		if (first)
		{
			this.themeSource.setMajorFont(font.typeface);
			first = false;
		}
		else
			this.themeSource.setMinorFont(font.typeface);
	}

	@Override
	public final RunProperties createRunProperties()
	{
		return new RunProperties();
	}

	@Override
	public final ThemeModel getTheme()
	{
		return this.themeSource;
	}
}
