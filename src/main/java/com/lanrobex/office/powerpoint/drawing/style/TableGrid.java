/*
 * Collects the grid's gridCol children as TableCol nodes in document order. Each node is added to
 * gridCols before it is returned, so the list holds the same object the caller goes on to fill.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableGrid extends XmlElementNode {
	public List<TableCol> gridCols = new ArrayList<>();
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if("gridCol".equals(localName)) {
			TableCol gridCol = new TableCol();
			gridCols.add(gridCol);
			return gridCol;
		} else {
			throw new RuntimeException("Element 'CT_TableGrid' sholdn't have child element '" + localName + "'!");
		}
	}
}
