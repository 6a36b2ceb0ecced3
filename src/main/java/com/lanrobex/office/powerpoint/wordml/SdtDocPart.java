/*
 * Holds a document-part setting with three optional children: gallery and category as StringValue
 * nodes, and the unique flag as an OnOff node. No attributes are read.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtDocPart extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// A repeated child overwrites its field, and one that never appears leaves it null, so
		// readers must null-check all three.
		if ("docPartGallery".equals(name)) {
			docPartGallery = new StringValue();
			child = docPartGallery;
		} else if ("docPartCategory".equals(name)) {
			docPartCategory = new StringValue();
			child = docPartCategory;
		} else if ("docPartUnique".equals(name)) {
			docPartUnique = new OnOff();
			child = docPartUnique;
		} else {
			throw new RuntimeException("Element 'CT_SdtDocPart' sholdn't have child element '" + name + "'!");
		}
		return child;
	}

	public StringValue docPartGallery;
	public StringValue docPartCategory;
	public OnOff docPartUnique;
}
