/*
 * Reads a video media node: the optional fullScrn attribute sets fullScreen, and the cMediaNode
 * child becomes CommonMediaNodeData in mediaNode.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLMediaNodeVideo element.
 */
public final class VideoNode extends XmlElementNode {

	public CommonMediaNodeData mediaNode;

	// Attributes
	public boolean fullScreen = false;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String fs = attr.getValue("fullScrn");
		if (fs != null) {
			// fullScreen stays false unless fullScrn is "true" in any case or "1"; for example
			// fullScrn="0" leaves it false.
			fullScreen = Boolean.parseBoolean(fs) || "1".equals(fs);
		}
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		if ("cMediaNode".equals(elementName)) {
			this.mediaNode = new CommonMediaNodeData();
			return this.mediaNode;
		}
		throw new RuntimeException("Element 'CT_TLMediaNodeVideo' sholdn't have child element '" + elementName + "'!");
	}
}
