/*
 * Reads a required idx attribute and up to one colour child of each of six kinds. Each known
 * colour name creates a node in its own field and returns it. Other names throw, and a repeated
 * kind replaces the earlier node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_FontReference
 * 
 */
public final class FontReference extends XmlElementNode {

	public String index;
	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// idx is kept as text and not parsed. If it is missing, getValue gives null and the String
		// constructor throws NullPointerException.
		this.index = new String(atts.getValue("idx"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Fields for colour kinds that do not appear stay null, so a reader finds the colour by
		// checking each field in turn.
		XmlElementNode child;
		if ("scrgbClr".equals(name)) {
			this.scrgbClr = new ScRgbColor();
			child = this.scrgbClr;
		} else if ("srgbClr".equals(name)) {
			this.srgbClr = new SRgbColor();
			child = this.srgbClr;
		} else if ("hslClr".equals(name)) {
			this.hslClr = new HslColor();
			child = this.hslClr;
		} else if ("sysClr".equals(name)) {
			this.sysClr = new SysColor();
			child = this.sysClr;
		} else if ("schemeClr".equals(name)) {
			this.schemeClr = new SchemeColor();
			child = this.schemeClr;
		} else if ("prstClr".equals(name)) {
			this.prstClr = new PresetColor();
			child = this.prstClr;
		} else {
			throw new RuntimeException(
					"Element 'CT_FontReference' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
