/*
 * Holds the control properties of a subscript element, the only child findChild accepts; it stores
 * a new CtrlPr and returns it, replacing any earlier one.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SubscriptProperties extends XmlElementNode {
	public CtrlPr controlProperties;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("ctrlPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			controlProperties = new CtrlPr();
			return controlProperties;
		} else {
			// Any other child throws a RuntimeException naming its local name.
			throw new RuntimeException("Element 'CT_SSubPr' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
