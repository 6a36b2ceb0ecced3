/*
 * Collects embedded fonts: each embeddedFont child becomes a new EmbeddedFontListEntry, which is
 * appended to embeddedFonts in document order and returned. No attributes are read, and other
 * children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmbeddedFontList extends XmlElementNode {
	public List<EmbeddedFontListEntry> embeddedFonts;

	public EmbeddedFontList() {
		// The list is created empty, so embeddedFonts is never null.
		embeddedFonts = new ArrayList<EmbeddedFontListEntry>();
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("embeddedFont".equals(localName)) {
			EmbeddedFontListEntry embeddedFont = new EmbeddedFontListEntry();
			embeddedFonts.add(embeddedFont);
			return embeddedFont;
		}
		throw new RuntimeException("Element 'CT_EmbeddedFontList' sholdn't have child element '" + localName + "'!");
	}
}
