/*
 * Holds one background element: readAttributes records its black-and-white mode, and createChild
 * builds whichever of the two recognised child nodes appears. Each new child is stored on its own
 * field and then returned, and a repeated child replaces the earlier node. Any other child name
 * stops parsing with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Background extends XmlElementNode {
	public String blackWhiteMode;
	public BackgroundProperties properties;
	public FillReference reference;

	public Background() {
		// Kept when the bwMode attribute is absent.
		blackWhiteMode = "white";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String bwMode = attributes.getValue("bwMode");
		if (bwMode != null) {
			this.blackWhiteMode = new String(bwMode);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("bgPr".equals(localName)) {
			return this.properties = new BackgroundProperties();
		}
		if ("bgRef".equals(localName)) {
			return this.reference = new FillReference();
		}
		throw new RuntimeException("Element 'CT_Background' sholdn't have child element '" + localName + "'!");
	}
}
