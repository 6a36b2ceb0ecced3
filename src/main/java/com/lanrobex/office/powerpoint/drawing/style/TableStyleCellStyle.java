/*
 * Parses a cell style that has no attributes and up to four distinct children, each kept in its
 * own field; a repeated child replaces the earlier one.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableStyleCellStyle extends XmlElementNode {
	public TableCellBorders borders;
	public FillProperties fill;
	public FillReference fillRef;
	public Cell3D cell3D;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// fill and fillRef can both be set if both elements appear, since nothing here chooses
		// between them. Other names throw a RuntimeException.
		if ("tcBdr".equals(name)) {
			child = this.borders = new TableCellBorders();
		} else if ("fill".equals(name)) {
			child = this.fill = new FillProperties();
		} else if ("fillRef".equals(name)) {
			child = this.fillRef = new FillReference();
		} else if ("cell3D".equals(name)) {
			child = this.cell3D = new Cell3D();
		} else {
			throw new RuntimeException(
					"Element 'CT_TableStyleCellStyle' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
