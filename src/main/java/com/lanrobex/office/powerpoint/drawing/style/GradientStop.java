/*
 * Reads a required integer pos and one colour child per kind. Each known colour name creates a
 * node in the matching field and returns it to be filled in. Any other name throws a
 * RuntimeException, and a repeated kind keeps only the last node.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GradientStop
 * 
 */
public final class GradientStop extends XmlElementNode {

	public int position;
	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// A missing or non-integer pos makes parseInt throw NumberFormatException, so every stop
		// needs a position.
		this.position = Integer.parseInt(atts.getValue("pos"));
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Colour fields not named by a child stay null, so a reader has to test each one to find
		// the stop's colour.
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
					"Element 'CT_GradientStop' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}

}
