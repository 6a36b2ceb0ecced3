/*
 * Wraps one color, given as a child element of one of six kinds, and stores it in the field for
 * that kind; it has no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorValue extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each kind is stored independently: several different children set several fields, while
		// a repeated kind keeps only its last node. Unknown names throw a RuntimeException.
		XmlElementNode _ret = null;
		if ("scrgbClr".equals(name)) {
			this.scrgbClr = new ScRgbColor();
			_ret = this.scrgbClr;
		} else if ("srgbClr".equals(name)) {
			this.srgbClr = new SRgbColor();
			_ret = this.srgbClr;
		} else if ("hslClr".equals(name)) {
			this.hslClr = new HslColor();
			_ret = this.hslClr;
		} else if ("sysClr".equals(name)) {
			this.sysClr = new SysColor();
			_ret = this.sysClr;
		} else if ("schemeClr".equals(name)) {
			this.schemeClr = new SchemeColor();
			_ret = this.schemeClr;
		} else if ("prstClr".equals(name)) {
			this.prstClr = new PresetColor();
			_ret = this.prstClr;
		} else {
			throw new RuntimeException("Element 'CT_Color' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;

}
