/*
 * Pairs one color scheme with one color mapping, building a ColorScheme for clrScheme and a
 * ColorMapping for clrMap; it reads no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorSchemeAndMapping extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode _ret = null;
		// Either field stays null if its child is absent, and a repeat replaces the previous node.
		if ("clrScheme".equals(name)) {
			this.clrScheme = new ColorScheme();
			_ret = this.clrScheme;
		} else if ("clrMap".equals(name)) {
			this.clrMap = new ColorMapping();
			_ret = this.clrMap;
		} else {
			throw new RuntimeException(
					"Element 'CT_ColorSchemeAndMapping' sholdn't have child element '"
							+ name + "'!");
		}
		return _ret;
	}

	public ColorScheme clrScheme;
	public ColorMapping clrMap;

}
