/*
 * Parses a preset shadow: the prst name, the distance and direction attributes, then one node per
 * color child.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_PresetShadowEffect (prstShdw: a preset shadow (shdw1 to shdw20), its distance and direction, and its color)
 */
public final class PresetShadowEffect extends XmlElementNode {

	public String preset;
	/**
	 * A long, unlike direction; both stay 0 when their attribute is absent, and non-numeric text
	 * throws NumberFormatException.
	 */
	public long distance;
	public int direction;
	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("prst")) != null) {
			preset = value;
		}
		if ((value = attrs.getValue("dist")) != null) {
			distance = Long.parseLong(value);
		}
		if ((value = attrs.getValue("dir")) != null) {
			direction = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// Each color kind has its own field and none clears another. A shadow with two color
		// children of different kinds keeps both, while a repeat of the same kind replaces the
		// first; unknown names throw.
		if ("scrgbClr".equals(localName)) {
			scrgbClr = new ScRgbColor();
			return scrgbClr;
		} else if ("srgbClr".equals(localName)) {
			srgbClr = new SRgbColor();
			return srgbClr;
		} else if ("hslClr".equals(localName)) {
			hslClr = new HslColor();
			return hslClr;
		} else if ("sysClr".equals(localName)) {
			sysClr = new SysColor();
			return sysClr;
		} else if ("schemeClr".equals(localName)) {
			schemeClr = new SchemeColor();
			return schemeClr;
		} else if ("prstClr".equals(localName)) {
			prstClr = new PresetColor();
			return prstClr;
		}
		throw new RuntimeException("Element 'CT_PresetShadowEffect' sholdn't have child element '" + localName + "'!");
	}
}
