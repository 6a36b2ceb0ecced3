/*
 * Wraps a cMediaNode child, kept in mediaNode, with an isNarration flag that defaults to false
 * when absent.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MediaNodeAudio extends XmlElementNode {
	public boolean narration;
	public CommonMediaNodeData mediaNode;

	public MediaNodeAudio() {
		narration = false;
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("cMediaNode".equals(uri)) {
			mediaNode = new CommonMediaNodeData();
			return mediaNode;
		}

		throw new RuntimeException("Element 'CT_TLMediaNodeAudio' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// "1" or "true" in any case sets narration to true; any other present value, such as "0",
		// sets it to false.
		String valueString = attributes.getValue("isNarration");
		if (null != valueString)
			narration = Boolean.parseBoolean(valueString) || "1".equals(valueString);
	}
}
