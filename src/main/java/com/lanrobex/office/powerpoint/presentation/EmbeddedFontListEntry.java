/*
 * Describes one embedded font: a font child read as a TextFont, and up to four style variants
 * (regular, bold, italic and boldItalic), each an EmbeddedFontDataId in its own field. Variants
 * that do not appear stay null, and a repeated name overwrites its field. Other children throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.TextFont;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class EmbeddedFontListEntry extends XmlElementNode {
	public TextFont font;
	public EmbeddedFontDataId regular;
	public EmbeddedFontDataId bold;
	public EmbeddedFontDataId italic;
	public EmbeddedFontDataId boldItalic;

	public EmbeddedFontListEntry() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("font".equals(localName)) {
			font = new TextFont();
			return font;
		}
		if ("regular".equals(localName)) {
			regular = new EmbeddedFontDataId();
			return regular;
		}
		if ("bold".equals(localName)) {
			bold = new EmbeddedFontDataId();
			return bold;
		}
		if ("italic".equals(localName)) {
			italic = new EmbeddedFontDataId();
			return italic;
		}
		if ("boldItalic".equals(localName)) {
			boldItalic = new EmbeddedFontDataId();
			return boldItalic;
		}
		throw new RuntimeException("Element 'CT_EmbeddedFontListEntry' sholdn't have child element '" + localName + "'!");
	}
}
