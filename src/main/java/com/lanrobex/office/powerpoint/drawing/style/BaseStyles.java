/*
 * Collects a color scheme, a font scheme, a format scheme and an optional extension list as
 * children. fmtScheme is parsed as a StyleMatrix, and the element has no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BaseStyles extends XmlElementNode {
	public ColorScheme colorScheme;
	public FontScheme fontScheme;
	public StyleMatrix formatScheme;
	public ExtensionList extLst;

	@Override
	public XmlElementNode createChild(String localName) {
		// A repeated child replaces the earlier node in its field. Any child name other than the
		// four listed throws a RuntimeException.
		if ("clrScheme".equals(localName)) {
			colorScheme = new ColorScheme();
			return colorScheme;
		} else if ("fontScheme".equals(localName)) {
			fontScheme = new FontScheme();
			return fontScheme;
		} else if ("fmtScheme".equals(localName)) {
			formatScheme = new StyleMatrix();
			return formatScheme;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_BaseStyles' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}
}
