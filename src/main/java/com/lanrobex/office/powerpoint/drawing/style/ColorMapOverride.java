/*
 * Stores which of two alternatives a color-map override element carries: masterClrMapping as an
 * empty marker node, or overrideClrMapping as a full ColorMapping. It reads no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorMapOverride extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode _ret = null;
		// Each name is handled independently, so if both children occur, both fields are set.
		if ("masterClrMapping".equals(name)) {
			this.masterClrMapping = new EmptyElement();
			_ret = this.masterClrMapping;
		} else if ("overrideClrMapping".equals(name)) {
			this.overrideClrMapping = new ColorMapping();
			_ret = this.overrideClrMapping;
		} else {
			throw new RuntimeException("Element 'CT_ColorMappingOverride' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	public EmptyElement masterClrMapping;
	public ColorMapping overrideClrMapping;

}
