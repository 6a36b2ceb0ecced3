/*
 * Parses a table style definition: two string attributes identify it, and each part child is
 * stored in a dedicated field. A child that appears twice replaces the earlier node, and any
 * unknown child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableStyle extends XmlElementNode {
	public String styleId;
	public String styleName;
	public TableBackground tableBackground;
	public TableStylePart wholeTable;
	public TableStylePart band1H;
	public TableStylePart band2H;
	public TableStylePart band1V;
	public TableStylePart band2V;
	public TableStylePart lastCol;
	public TableStylePart firstCol;
	public TableStylePart lastRow;
	public TableStylePart bottomRightCell;
	public TableStylePart bottomLeftCell;
	public TableStylePart firstRow;
	public TableStylePart topRightCell;
	public TableStylePart topLeftCell;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		// Both styleId and styleName are required. If either is missing, getValue returns null and
		// new String(null) throws NullPointerException.
		String value = attributes.getValue("styleId");
		this.styleId = new String(value);
		value = attributes.getValue("styleName");
		this.styleName = new String(value);
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// tblBg is the only child with its own type; every other part uses TableStylePart.
		if ("tblBg".equals(name)) {
			child = this.tableBackground = new TableBackground();
		} else if ("wholeTbl".equals(name)) {
			child = this.wholeTable = new TableStylePart();
		} else if ("band1H".equals(name)) {
			child = this.band1H = new TableStylePart();
		} else if ("band2H".equals(name)) {
			child = this.band2H = new TableStylePart();
		} else if ("band1V".equals(name)) {
			child = this.band1V = new TableStylePart();
		} else if ("band2V".equals(name)) {
			child = this.band2V = new TableStylePart();
		} else if ("lastCol".equals(name)) {
			child = this.lastCol = new TableStylePart();
		} else if ("firstCol".equals(name)) {
			child = this.firstCol = new TableStylePart();
		} else if ("lastRow".equals(name)) {
			child = this.lastRow = new TableStylePart();
		} else if ("seCell".equals(name)) {
			child = this.bottomRightCell = new TableStylePart();
		} else if ("swCell".equals(name)) {
			child = this.bottomLeftCell = new TableStylePart();
		} else if ("firstRow".equals(name)) {
			child = this.firstRow = new TableStylePart();
		} else if ("neCell".equals(name)) {
			child = this.topRightCell = new TableStylePart();
		} else if ("nwCell".equals(name)) {
			child = this.topLeftCell = new TableStylePart();
		} else if ("extLst".equals(name)) {
			child = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_TableStyle' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
