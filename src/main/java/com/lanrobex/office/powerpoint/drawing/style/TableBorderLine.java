/*
 * Records a themeable border line, keeping an inline ln and a theme lnRef in separate fields; the
 * element has no attributes of its own.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_ThemeableLineStyle: a border line given either directly (ln) or as a reference into the
 * theme's line styles (lnRef). A repeated child replaces the earlier one.
 */
public final class TableBorderLine extends XmlElementNode {

	public RawLineProperties line;
	public FillReference lineRef;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("ln".equals(localName)) {
			line = new RawLineProperties();
			return line;
		} else if ("lnRef".equals(localName)) {
			// The line reference reuses the FillReference node type. If both ln and lnRef appear,
			// both fields are set and neither is cleared.
			lineRef = new FillReference();
			return lineRef;
		}
		throw new RuntimeException("Element 'CT_ThemeableLineStyle' sholdn't have child element '" + localName + "'!");
	}
}
