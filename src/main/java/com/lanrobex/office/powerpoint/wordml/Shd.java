/*
 * Reads shading attributes into fields and accepts no children. val, the colours and the theme
 * names stay as strings. The four tint and shade attributes are stored as the bytes of their text,
 * not as numbers.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Shd extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String temp;
		// val is read without a null check, so the element must carry it. When it is missing, new
		// String(null) throws a NullPointerException and the read stops.
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		val = new String(temp);
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
		if (temp != null) {
			color = new String(temp);
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if (temp != null) {
			themeColor = new String(temp);
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		if (temp != null) {
			// getBytes uses the platform default charset, so the field holds the characters of the
			// attribute text, not the value they denote. Code needing a number must turn the bytes
			// back into text and parse it.
			themeTint = new String(temp).getBytes();
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if (temp != null) {
			themeShade = new String(temp).getBytes();
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fill");
		// Every attribute after val is optional and leaves its field null when absent.
		if (temp != null) {
			fill = new String(temp);
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFill");
		if (temp != null) {
			themeFill = new String(temp);
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillTint");
		if (temp != null) {
			themeFillTint = new String(temp).getBytes();
		}
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeFillShade");
		if (temp != null) {
			themeFillShade = new String(temp).getBytes();
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		throw new RuntimeException("Element 'CT_Shd' sholdn't have child element '" + name + "'!");
	}

	public String val;
	public String color;
	public String themeColor;
	public byte[] themeTint;
	public byte[] themeShade;
	public String fill;
	public String themeFill;
	public byte[] themeFillTint;
	public byte[] themeFillShade;
}
