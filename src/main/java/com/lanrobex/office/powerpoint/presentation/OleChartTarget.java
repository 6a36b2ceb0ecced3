/*
 * Reads a chart target from attributes only: type is required and copied into a new String, while
 * lvl is optional and parsed as a long.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLOleChartTargetElement element.
 */
public final class OleChartTarget extends XmlElementNode {

	// Attributes
	public String type;
	/**
	 * Stays 0 unless lvl is present; for example lvl="2" gives 2.
	 */
	public long level = 0;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		this.type = new String(attr.getValue("type"));
		
		String l = attr.getValue("lvl");
		if (l != null){
			this.level = Long.parseLong(l);
		}
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		throw new RuntimeException("Element 'CT_TLOleChartTargetElement' sholdn't have child element '" + elementName + "'!");
	}
}
