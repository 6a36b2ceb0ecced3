/*
 * Parses a DispUnitsLbl element. layout, tx, spPr and txPr each create one node that is stored in
 * its field and returned, so a repeated child replaces the earlier one. No attributes are read.
 * There is no extLst branch, so an extLst child throws RuntimeException like any other unknown
 * name.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DispUnitsLbl extends XmlElementNode {
	@Override
	public final void readAttributes(final Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String ns) {
		XmlElementNode node;
		if ("layout".equals(ns)) {
			node = this.layout = new Layout();
		} else if ("tx".equals(ns)) {
			node = this.tx = new Tx();
		} else if ("spPr".equals(ns)) {
			node = this.shapeProperties = new ShapeProperties();
		} else if ("txPr".equals(ns)) {
			node = this.textProperties = new TextBody();
		} else {
			throw new RuntimeException("Element 'CT_DispUnitsLbl' sholdn't have child element '" + ns + "'!");
		}

		return node;
	}

	public Layout				layout;
	public Tx					tx;
	public ShapeProperties		shapeProperties;
	public TextBody textProperties;
}
