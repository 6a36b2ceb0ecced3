/*
 * Holds photo album settings: two flags defaulting to false, and layout and frame names with fixed
 * defaults, each replaced only when its attribute appears. The element may also hold an optional
 * extension list child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PhotoAlbum extends XmlElementNode {
	public ExtensionList extensionList;

	public boolean blackAndWhite;
	public boolean showCaptions;
	public String layout;
	public String frame;

	public PhotoAlbum() {
		blackAndWhite = false;
		showCaptions = false;
		layout = "fitToSlide";
		frame = "frameStyle1";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String bw = attributes.getValue("bw");
		if (bw != null) {
			// bw="1" or "true" in any case sets blackAndWhite; "0" or other text sets it false.
			blackAndWhite = Boolean.parseBoolean(bw) || "1".equals(bw);
		}
		String showCaptions = attributes.getValue("showCaptions");
		if (showCaptions != null) {
			this.showCaptions = Boolean.parseBoolean(showCaptions) || "1".equals(showCaptions);
		}
		String layout = attributes.getValue("layout");
		if (layout != null) {
			// Layout and frame are taken as raw text, so unknown names are kept unchanged.
			this.layout = new String(layout);
		}
		String frame = attributes.getValue("frame");
		if (frame != null) {
			this.frame = new String(frame);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("extLst".equals(localName)) {
			return extensionList = new ExtensionList();
		}
		throw new RuntimeException("Element 'CT_PhotoAlbum' sholdn't have child element '" + localName + "'!");
	}
}
