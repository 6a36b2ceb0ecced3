/*
 * Both constructors forward the element name and handler to ElementRule under one fixed namespace
 * code, and the second also forwards whether the element must be present.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;

/**
 * Rule for an element in the drawing namespace.
 */
public final class DrawingMLRule extends ElementRule
{
	/**
	 * Fixes the namespace to the drawing namespace (-1000).
	 */
	public DrawingMLRule(String name, ElementHandler resolver)
	{
		super(-1000, name, resolver);
	}

	public DrawingMLRule(String name, ElementHandler handler, boolean required)
	{
	    super(-1000, name, handler, required);
	}
}
