/*
 * Holds the replacement color of a color-replace effect, choosing one of six color kinds by child
 * element name; no attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorReplaceEffect extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each kind has its own field, so a reader finds the color by checking which field is
		// non-null. If several kinds appear, several fields are set, and a repeat of the same kind
		// replaces the earlier node.
		XmlElementNode _ret = null;
		if ("scrgbClr".equals(name)) {
			this.scrgbColor = new ScRgbColor();
			_ret = this.scrgbColor;
		} else if ("srgbClr".equals(name)) {
			this.srgbColor = new SRgbColor();
			_ret = this.srgbColor;
		} else if ("hslClr".equals(name)) {
			this.hslColor = new HslColor();
			_ret = this.hslColor;
		} else if ("sysClr".equals(name)) {
			this.sysColor = new SysColor();
			_ret = this.sysColor;
		} else if ("schemeClr".equals(name)) {
			this.schemeColor = new SchemeColor();
			_ret = this.schemeColor;
		} else if ("prstClr".equals(name)) {
			this.prstColor = new PresetColor();
			_ret = this.prstColor;
		} else {
			throw new RuntimeException(
					"Element 'CT_ColorReplaceEffect' sholdn't have child element '"
							+ name + "'!");
		}
		return _ret;
	}

	public ScRgbColor scrgbColor;
	public SRgbColor srgbColor;
	public HslColor hslColor;
	public SysColor sysColor;
	public SchemeColor schemeColor;
	public PresetColor prstColor;

}
