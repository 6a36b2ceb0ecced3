/*
 * Collects the st and end time children and an optional extension list of an audio CD element. The
 * element has no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AudioCD extends XmlElementNode {
	public AudioCDTime start;
	public AudioCDTime end;
	public ExtensionList extLst;

	@Override
	public XmlElementNode createChild(String localName) {
		// Each recognized name creates a fresh node, stores it in its field and returns it. A
		// repeated child replaces the earlier one, and any other name throws.
		if ("st".equals(localName)) {
			start = new AudioCDTime();
			return start;
		} else if ("end".equals(localName)) {
			end = new AudioCDTime();
			return end;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_AudioCD' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}
}
