/*
 * Reads settings for web output: six boolean flags and three string attributes, each left at its
 * field default unless present, plus an optional extLst child. Any other child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class WebProperties extends XmlElementNode {
	public boolean showAnimation = false;
	/**
	 * resizeGraphics, organizeInFolders and useLongFilenames default to true; the other flags
	 * default to false.
	 */
	public boolean resizeGraphics = true;
	public boolean allowPng = false;
	public boolean relyOnVml = false;
	public boolean organizeInFolders = true;
	public boolean useLongFilenames = true;
	/**
	 * The string defaults are kept as given; encoding has no default and stays null when absent.
	 */
	public String imgSize = "800x600";
	public String encoding;
	public String color = "whiteTextOnBlack";
	public ExtensionList extensionList;

	public WebProperties() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String showAnimation = atts.getValue("showAnimation");
		if (showAnimation != null) {
			// Every flag uses the same rule: "1" or a case-insensitive "true" gives true, so
			// "TRUE" sets the flag and "0" or "no" clears it.
			this.showAnimation = Boolean.parseBoolean(showAnimation) || "1".equals(showAnimation);
		}
		String resizeGraphics = atts.getValue("resizeGraphics");
		if (resizeGraphics != null) {
			this.resizeGraphics = Boolean.parseBoolean(resizeGraphics) || "1".equals(resizeGraphics);
		}
		String allowPng = atts.getValue("allowPng");
		if (allowPng != null) {
			this.allowPng = Boolean.parseBoolean(allowPng) || "1".equals(allowPng);
		}
		String relyOnVml = atts.getValue("relyOnVml");
		if (relyOnVml != null) {
			this.relyOnVml = Boolean.parseBoolean(relyOnVml) || "1".equals(relyOnVml);
		}
		String organizeInFolders = atts.getValue("organizeInFolders");
		if (organizeInFolders != null) {
			this.organizeInFolders = Boolean.parseBoolean(organizeInFolders) || "1".equals(organizeInFolders);
		}
		String useLongFilenames = atts.getValue("useLongFilenames");
		if (useLongFilenames != null) {
			this.useLongFilenames = Boolean.parseBoolean(useLongFilenames) || "1".equals(useLongFilenames);
		}
		// The value is read from imgSz but stored in imgSize, and the text is copied without being
		// parsed into width and height.
		String imgSize = atts.getValue("imgSz");
		if (imgSize != null) {
			this.imgSize = new String(imgSize);
		}
		String encoding = atts.getValue("encoding");
		if (encoding != null) {
			this.encoding = new String(encoding);
		}
		// The clr attribute is stored in color.
		String color = atts.getValue("clr");
		if (color != null) {
			this.color = new String(color);
		}
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_WebProperties' sholdn't have child element '" + localName + "'!");
	}
}
