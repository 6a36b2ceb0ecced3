/*
 * Builds a table from its properties, column grid and rows. Properties and grid each fill a single
 * field. Every tr child becomes a new TableRow appended to rows, so rows keep document order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableGraphicData extends XmlElementNode {
	public TableProperties tableProperties;
	public TableGrid tableGrid;
	public List<TableRow> rows = new ArrayList<>();
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		if ("tblPr".equals(localName)) {
			childNode = tableProperties = new TableProperties();
		} else if("tblGrid".equals(localName)) {
			childNode = tableGrid = new TableGrid();
		} else if("tr".equals(localName)) {
			// Rows are never replaced or merged, and a table with no tr children leaves rows as an
			// empty list, not null.
			childNode = new TableRow();
			rows.add((TableRow)childNode);
		} else {
			throw new RuntimeException("Element 'CT_Table' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
