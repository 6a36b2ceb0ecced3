package com.lanrobex.office.wio.style.color;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;

/**
 * Element rule registered with the token id -1.
 */
public final class DefaultElementHandler extends ElementRule {

	/**
	 * -1 is also the id DEFAULT_MAPPINGS gives the wordprocessingml main namespace.
	 */
	public DefaultElementHandler(String localName, ElementHandler factory) {
		super(-1, localName, factory);
	}
}
