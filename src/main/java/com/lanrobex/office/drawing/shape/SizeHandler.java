/*
 * Reads integer cx and cy attributes when an element starts and reports them to a SizeListener.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Handles shape sizes
 *
 */
public final class SizeHandler extends ControlHandler
{
	public static interface SizeListener
	{
		void onSize(int cx, int cy);
	};
	SizeListener listener;

	public SizeHandler(SizeListener shape)
	{
		super(null);
		listener  = shape;
	}

	@Override
	public final void startElement(String elemName, Attributes attrs, XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		super.startElement(elemName, attrs, documenthandler);
		String cx = getAttribute(attrs, "cx", documenthandler);
		String cy = getAttribute(attrs, "cy", documenthandler);
		// Nothing is reported unless both attributes and a listener are present; a non-numeric
		// value throws NumberFormatException.
		if (cx != null && cy != null && listener != null)
		{
			listener.onSize(Integer.parseInt(cx), Integer.parseInt(cy));
		}
	}
}
