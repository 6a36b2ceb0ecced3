/*
 * Parses a list of table styles: the required def attribute is copied as a string, and every
 * tblStyle child is appended to styles in order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableStyleList extends XmlElementNode {
	public String def;
	public List<TableStyle> styles = new ArrayList<TableStyle>();

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String value = attributes.getValue("def");
		// If def is absent, getValue returns null and new String(null) throws
		// NullPointerException, so def must always be present.
		this.def = new String(value);
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("tblStyle".equals(name)) {
			TableStyle child = new TableStyle();
			this.styles.add(child);
			return child;
		} else {
			throw new RuntimeException(
					"Element 'CT_TableStyleList' sholdn't have child element '"
							+ name + "'!");
		}
	}
}
