/*
 * Reads the typeface, panose, pitchFamily and charset attributes of a font element into fields;
 * the element accepts no children.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextFont (latin, ea, cs, sym, buFont): a typeface with its optional PANOSE number, pitch
 * and family byte and character set.
 */
public final class TextFont extends XmlElementNode {

	public String typeface;
	/** The ten PANOSE bytes, or null when absent. */
	public byte[] panose;
	/** The pitchFamily byte: pitch in the low two bits, family in bits 4 to 7. */
	public int flags;
	/** The charset attribute; 0 when absent. */
	public int startAt;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Assigned directly, so typeface is null when the attribute is absent.
		typeface = attrs.getValue("typeface");
		String value = attrs.getValue("panose");
		if (value != null) {
			// Each pair of hex digits becomes one byte. For example, "4F2A" gives {0x4F, 0x2A},
			// and "FF" parses to 255 and is cast to -1. An odd final digit is dropped by the
			// integer division.
			panose = new byte[value.length() / 2];
			for (int i = 0; i < panose.length; i++) {
				panose[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
			}
		}
		value = attrs.getValue("pitchFamily");
		if (value != null) {
			// Non-numeric text throws NumberFormatException; an absent attribute leaves 0.
			flags = Integer.parseInt(value);
		}
		value = attrs.getValue("charset");
		if (value != null) {
			startAt = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TextFont' sholdn't have child element '" + localName + "'!");
	}
}
