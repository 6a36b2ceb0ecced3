/*
 * Reads a required track and an optional time, both as longs. time stays 0 when absent, and
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AudioCDTime extends XmlElementNode {
	public long track;
	public long time = 0L;

	@Override
	public XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_AudioCDTime' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("track");
		// track must be present and numeric, or Long.parseLong throws NumberFormatException before
		// time is read.
		track = Long.parseLong(value);
		value = attributes.getValue("time");
		if (value != null) {
			time = Long.parseLong(value);
		}
	}
}
