/*
 * Builds the child nodes of a notes master and keeps one reference for each kind: common slide
 * data, colour mapping, header/footer flags, notes text style and an extension list. The element
 * reads no attributes, a repeated child replaces the earlier node, and an unknown child name
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ColorMapping;
import com.lanrobex.office.powerpoint.drawing.style.DefaultTextStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesMaster extends XmlElementNode {
	public CommonSlideData commonSlideData;
	public ColorMapping colorMap;
	public HeaderFooter headerFooter;
	public DefaultTextStyle notesStyle;
	public ExtensionListContainer extensionList;

	public NotesMaster() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("cSld".equals(localName)) {
			return commonSlideData = new CommonSlideData();
		}
		if ("clrMap".equals(localName)) {
			return colorMap = new ColorMapping();
		}
		// HeaderFooter starts with all four flags true, so an hf element with no attributes still
		// has every flag set.
		if ("hf".equals(localName)) {
			return headerFooter = new HeaderFooter();
		}
		if ("notesStyle".equals(localName)) {
			return notesStyle = new DefaultTextStyle();
		}
		if ("extLst".equals(localName)) {
			return extensionList = new ExtensionListContainer();
		}
		throw new RuntimeException("Element 'CT_NotesMaster' sholdn't have child element '" + localName + "'!");
	}
}
