/*
 * Holds a required name attribute, major and minor font collections, and an optional extension
 * list. createChild builds each of these when its element name appears; other names throw.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FontScheme
 * 
 */
public final class FontScheme extends XmlElementNode {

	public String name;
	public FontCollection majorFont;
	public FontCollection minorFont;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// A missing name attribute makes the String constructor throw NullPointerException.
		this.name = new String(atts.getValue("name"));
	}

	/**
	 * The parameter name hides the field, so the comparisons below use the element name while
	 * this.name still holds the attribute.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("majorFont".equals(name)) {
			this.majorFont = new FontCollection();
			child = this.majorFont;
		} else if ("minorFont".equals(name)) {
			this.minorFont = new FontCollection();
			child = this.minorFont;
		} else if ("extLst".equals(name)) {
			this.extLst = new ExtensionList();
			child = this.extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_FontScheme' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
