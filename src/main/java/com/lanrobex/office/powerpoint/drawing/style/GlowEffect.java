/*
 * Reads an optional rad attribute as a long and accepts colour children of six kinds, each stored
 * in its own field. createChild builds the node for the name, keeps it and returns it. Unknown
 * names throw, and a repeated kind replaces the earlier node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GlowEffect
 * 
 */
public final class GlowEffect extends XmlElementNode {

	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;
	public long radius = 0L;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String val;
		// Without rad, radius stays 0; a non-numeric value makes parseLong throw
		// NumberFormatException.
		if ((val = atts.getValue("rad")) != null) {
			this.radius = Long.parseLong(val);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Only the field that matches the child's name is set, so a reader has to test each colour
		// field to find which kinds the input supplied.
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
					"Element 'CT_GlowEffect' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
