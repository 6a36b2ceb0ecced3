/*
 * Reads integer x and y attributes when an element starts and reports them to a PointListener.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Handles points
 */
public final class PointHandler extends ControlHandler
{
	public static interface PointListener
	{
		void onPoint(int x, int y);
	};
	PointListener listener;

	public PointHandler(PointListener shape)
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
		// The listener is called only when both attributes are present and a listener exists; a
		// non-numeric value throws NumberFormatException.
		if (x != null && y != null && listener != null)
		{
			listener.onPoint(Integer.parseInt(x), Integer.parseInt(y));
		}
	}
}
