/*
 * Reads one table cell: span and merge attributes with defaults, plus optional text body, cell
 * properties and extension list children. readAttributes overwrites a default only when its
 * attribute is present. createChild assigns and returns each child node in one expression.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableCell extends XmlElementNode {
	/**
	 * Spans default to 1 and merge flags to false, and a cell with none of these attributes keeps
	 * those values.
	 */
	public int rowSpan = 1;
	public int gridSpan = 1;
	public boolean hMerge = false;
	public boolean vMerge = false;
	
	public TextBody textBody;
	public TableCellProperties cellProperties;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {

		String attr = attrs.getValue("rowSpan");
		if(attr != null) {
			rowSpan = Integer.parseInt(attr);
		}
		
		attr = attrs.getValue("gridSpan");
		if(attr != null) {
			gridSpan = Integer.parseInt(attr);
		}
		
		attr = attrs.getValue("hMerge");
		if(attr != null) {
			// Both "true" and "1" count as true, because Boolean.parseBoolean ignores case but
			// rejects "1". Values such as "0" or "false" give false.
			hMerge = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
		
		attr = attrs.getValue("vMerge");
		if(attr != null) {
			vMerge = Boolean.parseBoolean(attr) || "1".equals(attr);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		if ("txBody".equals(localName)) {
			childNode = textBody = new TextBody();
		} else if("tcPr".equals(localName)) {
			childNode = cellProperties = new TableCellProperties();
		} else if("extLst".equals(localName)) {
			childNode = extensionList = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_TableCell' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
