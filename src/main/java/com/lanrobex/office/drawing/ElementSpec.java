/*
 * Shorthand for an ElementRule under the fixed id -1001, built from a local name alone or from a
 * name with a handler.
 */
package com.lanrobex.office.drawing;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;

public final class ElementSpec extends ElementRule {
	public ElementSpec(String localName) {
		super(-1001, localName);
	}

	public ElementSpec(String localName, ElementHandler handler, boolean unique) {
		super(-1001, localName, handler, true);
	}
}
