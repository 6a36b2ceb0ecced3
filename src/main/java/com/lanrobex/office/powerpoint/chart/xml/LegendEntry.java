/*
 * Holds one legend entry: an index, a delete flag, text properties and extensions. Each is filled
 * by a child node that createChild creates, stores and returns.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.TextBody;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LegendEntry extends XmlElementNode {

	/**
	 * Stays null until an idx child arrives, so code reading it must handle a missing index.
	 */
	public UnsignedInt idx;
	public BooleanValue delete;
	public TextBody textProperties;
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		if ("idx".equals(qName)) {
			idx = new UnsignedInt();
			return idx;
		} else if ("delete".equals(qName)) {
			delete = new BooleanValue();
			return delete;
		} else if ("txPr".equals(qName)) {
			this.textProperties = new TextBody();
			return textProperties;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			// Any other child name throws an unchecked exception.
			throw new RuntimeException(
					"Element 'CT_LegendEntry' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
