/*
 * Reads the font choices of an rFonts element and reports them to a FontsListener. The element has
 * four font slots: ascii, hAnsi, eastAsia and cs. For each slot, startElement reads a theme
 * attribute and a font-name attribute, and makes at most one listener call. A theme takes priority
 * over an explicit font name. A slot with neither attribute produces no call.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class RFontsHandler extends ControlHandler
{
	/**
	 * Handler interface to communicate font-setting events.
	 * 
	 */
	public static interface FontsListener
	{
		void setAscii(String font);

		void setAsciiTheme(String theme);

		void setHAnsi(String font);

		void setHAnsiTheme(String theme);

		void setEastAsia(String font);

		void setEastAsiaTheme(String theme);

		void setCs(String font);

		void setCsTheme(String theme);
	}

	/**
	 * Receives every font callback from startElement; only the public constructor assigns it.
	 */
	protected FontsListener listener;

	RFontsHandler()
	{
		super("rFonts");
	}

	public RFontsHandler(FontsListener l)
	{
		super("rFonts");

		listener = l;
	}

	@Override
	final public void startElement(String localName, Attributes attrs, XmlDocumentHandler context) throws UnexpectedElementException
	{
		super.startElement(localName, attrs, context);

		String font, theme;
		font = getAttribute(attrs, "ascii", context);
		theme = getAttribute(attrs, "asciiTheme", context);
		// Theme wins over font: with ascii="Arial" and asciiTheme="minorHAnsi", only
		// setAsciiTheme("minorHAnsi") is called for this slot.
		if (theme != null)
		{
			listener.setAsciiTheme(theme);
		}
		else if (font != null)
		{
			listener.setAscii(font);
		}

		font = getAttribute(attrs, "hAnsi", context);
		theme = getAttribute(attrs, "hAnsiTheme", context);
		if (theme != null)
		{
			listener.setHAnsiTheme(theme);
		}
		else if (font != null)
		{
			listener.setHAnsi(font);
		}

		font = getAttribute(attrs, "eastAsia", context);
		theme = getAttribute(attrs, "eastAsiaTheme", context);
		if (theme != null)
		{
			listener.setEastAsiaTheme(theme);
		}
		else if (font != null)
		{
			listener.setEastAsia(font);
		}

		font = getAttribute(attrs, "cs", context);
		theme = getAttribute(attrs, "cstheme", context);
		if (theme != null)
		{
			listener.setCsTheme(theme);
		}
		else if (font != null)
		{
			listener.setCs(font);
		}
	}
}
