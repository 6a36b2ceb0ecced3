/*
 * Reads a picture-fill element: dpi and rotWithShape come from attributes, and createChild fills
 * one field per recognised child (blip, srcRect, tile, stretch), replacing it if that child
 * repeats.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BlipFillProperties extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String dpi_value = attributes.getValue("dpi");
		if (dpi_value != null) {
			// A non-numeric dpi throws NumberFormatException; when the attribute is absent, dpi
			// stays 0.
			this.dpi = Long.parseLong(dpi_value);
		}

		String rotWithShape_value = attributes.getValue("rotWithShape");
		if (rotWithShape_value != null) {
			// Accepts true in any letter case, or the digit 1; "0", "false" or any other text give
			// false, and an absent attribute leaves the field false.
			this.rotWithShape = Boolean.parseBoolean(rotWithShape_value)
					|| "1".equals(rotWithShape_value);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode _ret = null;
		if ("blip".equals(name)) {
			this.blip = new Blip();
			_ret = this.blip;
		} else if ("srcRect".equals(name)) {
			this.srcRect = new TileRect();
			_ret = this.srcRect;
		} else if ("tile".equals(name)) {
			this.tile = new TileInfoProperties();
			_ret = this.tile;
		} else if ("stretch".equals(name)) {
			this.stretch = new StretchInfoProperties();
			_ret = this.stretch;
		} else {
			throw new RuntimeException(
					"Element 'CT_BlipFillProperties' sholdn't have child element '"
							+ name + "'!");
		}
		return _ret;
	}

	public long dpi;
	public boolean rotWithShape;
	public Blip blip;
	public TileRect srcRect;
	public TileInfoProperties tile;
	public StretchInfoProperties stretch;

}
