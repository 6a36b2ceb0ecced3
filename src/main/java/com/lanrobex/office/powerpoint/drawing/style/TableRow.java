/*
 * Parses a table row: its required h attribute becomes height, and each tc child is appended to
 * cells in document order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableRow extends XmlElementNode {
	public long height;
	public List<TableCell> cells = new ArrayList<TableCell>();
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		// h must be present and a valid long; a missing value makes Long.parseLong throw
		// NumberFormatException.
		this.height = Long.parseLong(attributes.getValue("h"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// Unlike extLst, which is replaced when it repeats, every tc adds a new cell.
		if ("tc".equals(name)) {
			child = new TableCell();
			this.cells.add((TableCell) child);
		} else if ("extLst".equals(name)) {
			child = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_TableRow' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
