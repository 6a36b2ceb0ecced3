/*
 * Reads the t, l, b and r attributes of an inset element as integers and reports them to a
 * RectListener once, when the element starts.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Handles inset data (t, l, b, r attributes); missing values count as 0.  
 */
public final class InsetsHandler extends ControlHandler
{
	/**
	 * Values arrive in the order top, left, bottom, right, which differs from the attribute order
	 * t, l, b, r.
	 */
	public static interface RectListener
	{
		void onRect(int top, int left, int bottom, int right);
	};
	RectListener listener;

	public InsetsHandler(int namespace, String tag, RectListener shape)
	{
		super(-1000, tag);
		listener  = shape;
	}

	@Override
	public final void startElement(final String s, final Attributes attrs, final XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		// The base class runs first, and the attributes are read after it.
		super.startElement(s, attrs, documenthandler);
		String t = getAttribute(attrs, "t", documenthandler);
		String l = getAttribute(attrs, "l", documenthandler);
		String b = getAttribute(attrs, "b", documenthandler);
		String r = getAttribute(attrs, "r", documenthandler);
		
		int top, left, bottom, right;
		// Each side is handled the same way: a present value is parsed, so t="91440" gives top
		// 91440, and a non-numeric value throws NumberFormatException.
		if (t != null )
		{
			top = Integer.parseInt(t);
		} else
		{
			top = 0;
		}
		if (l != null )
		{
			left = Integer.parseInt(l);
		} else
		{
			left = 0;
		}
		if (b != null )
		{
			bottom = Integer.parseInt(b);
		} else
		{
			bottom = 0;
		}
		if (r != null )
		{
			right = Integer.parseInt(r);
		} else
		{
			right = 0;
		}
		listener.onRect(top, left, bottom, right);
	}
}
