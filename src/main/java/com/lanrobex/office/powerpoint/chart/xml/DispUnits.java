/*
 * Parses a dispUnits element with four possible children: custUnit parsed as a double,
 * builtInUnit, dispUnitsLbl and extLst. createChild stores each new node in its field and returns
 * it, so a repeated child replaces the earlier one. Any other name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DispUnits extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("custUnit".equals(ns)) {
			node = this.custUnit = new DoubleValue();
		} else if ("builtInUnit".equals(ns)) {
			node = this.builtInUnit = new BuiltInUnit();
		} else if ("dispUnitsLbl".equals(ns)) {
			node = this.dispUnitsLbl = new DispUnitsLbl();
		} else if ("extLst".equals(ns)) {
			node = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_DispUnits' sholdn't have child element '" + ns + "'!");
		}
		return node;
	}

	public DoubleValue custUnit;
	public BuiltInUnit	   builtInUnit;
	public DispUnitsLbl	  dispUnitsLbl;
	public ExtensionList		extLst;
}
