/*
 * Holds one part of a table style as two optional children: the text style under tcTxStyle and the
 * cell style under tcStyle. readAttributes reads nothing. Any other child name throws a
 * RuntimeException, and a repeated name replaces the earlier node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableStylePart extends XmlElementNode {
	public TableStyleTextStyle textStyle;
	public TableStyleCellStyle cellStyle;
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {


	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		if ("tcTxStyle".equals(localName)) {
			textStyle = new TableStyleTextStyle();
			childNode = textStyle;
		} else if("tcStyle".equals(localName)) {
			cellStyle = new TableStyleCellStyle();
			childNode = cellStyle;
		} else {
			throw new RuntimeException("Element 'CT_TablePartStyle' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
