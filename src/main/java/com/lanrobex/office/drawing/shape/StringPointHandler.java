/*
 * Reads x and y attributes when an element starts and passes them to a StringPointListener without
 * parsing, so values such as guide names get through unchanged.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Handles points whose x and y values are passed on as unparsed strings
 *
 */
public final class StringPointHandler extends ControlHandler
{
	public static interface StringPointListener
	{
		void onStringPoint(String x, String y);
	};
	StringPointListener listener;

	public StringPointHandler(StringPointListener shape)
	{
		super(null);
		listener  = shape;
	}

	@Override
	public final void startElement(String elemName, Attributes attrs, XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		super.startElement(elemName, attrs, documenthandler);
		String x = getAttribute(attrs, "x", documenthandler);
		String y = getAttribute(attrs, "y", documenthandler);
		// Nothing is reported unless both attributes and a listener are present.
		if (x != null && y != null && listener != null)
		{
			listener.onStringPoint(x, y);
		}
	}
}
