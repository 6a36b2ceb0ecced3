package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;

/**
 * A named child of type <code>ElementRule</code> in namespace -1002.
 * The flag argument is not used; the rule is always created with <code>true</code>.
 */
public final class NamedChildElement extends ElementRule 
{
	/**
	 * The flag argument is ignored, so every rule built here is required.
	 */
	public NamedChildElement(String _name, ElementHandler handler, boolean flag)
	{
		super(-1002, _name, handler, true);
	}
}
