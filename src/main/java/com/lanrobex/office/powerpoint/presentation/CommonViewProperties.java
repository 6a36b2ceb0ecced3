/*
 * Reads common view properties: the optional varScale flag, which defaults to false, plus scale
 * and origin children stored in their own fields. Any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.Origin;
import com.lanrobex.office.powerpoint.drawing.style.Scale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommonViewProperties extends XmlElementNode {
	public boolean varScale = false;
	public Scale scale;
	public Origin origin;
	
	public CommonViewProperties() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String varScale = atts.getValue("varScale");
		if (varScale != null) {
			// "1" or a case-insensitive "true" gives true; "0" or any other text gives false.
			this.varScale = Boolean.parseBoolean(varScale) || "1".equals(varScale);
		}
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("scale".equals(localName)) {
			scale = new Scale();
			return scale;
		}
		if ("origin".equals(localName)) {
			origin = new Origin();
			return origin;
		}
		throw new RuntimeException("Element 'CT_CommonViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
