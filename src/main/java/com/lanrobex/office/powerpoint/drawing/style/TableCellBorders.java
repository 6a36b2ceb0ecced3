/*
 * Collects the border lines of a cell style: one TableBorderLine field for each of eight border
 * element names, plus an extension list. readAttributes reads nothing. createChild matches the
 * child name, creates its node, stores it in the field of the same name and returns it.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableCellBorders extends XmlElementNode {
	public TableBorderLine left;
	public TableBorderLine right;
	public TableBorderLine top;
	public TableBorderLine bottom;
	public TableBorderLine insideH;
	public TableBorderLine insideV;
	public TableBorderLine tl2br;
	public TableBorderLine tr2bl;
	public ExtensionList extensionList;
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// Only borders that appear as children are set, and the others stay null. An unrecognized
		// name, such as a misspelled edge, throws a RuntimeException instead of being ignored. A
		// repeated name replaces the earlier line.
		if ("left".equals(localName)) {
			left = new TableBorderLine();
			childNode = left;
		} else if("right".equals(localName)) {
			right = new TableBorderLine();
			childNode = right;
		} else if("top".equals(localName)) {
			top = new TableBorderLine();
			childNode = top;
		}else if("bottom".equals(localName)) {
			bottom = new TableBorderLine();
			childNode = bottom;
		} else if("insideH".equals(localName)) {
			insideH = new TableBorderLine();
			childNode = insideH;
		}else if("insideV".equals(localName)) {
			insideV = new TableBorderLine();
			childNode = insideV;
		} else if("tl2br".equals(localName)) {
			tl2br = new TableBorderLine();
			childNode = tl2br;
		} else if("tr2bl".equals(localName)) {
			tr2bl = new TableBorderLine();
			childNode = tr2bl;
		}else if("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			childNode = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_TableCellBorderStyle' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
