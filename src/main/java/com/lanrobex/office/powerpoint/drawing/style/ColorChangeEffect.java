/*
 * Models a color-swap effect: the useA flag comes from attributes, and the clrFrom and clrTo
 * children each become a ColorValue that the caller fills in.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorChangeEffect extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String useA_value = attributes.getValue("useA");
		if (useA_value != null) {
			// True for any casing of true, or for 1; an absent attribute leaves the initial true,
			// so only an explicit other value turns useAlpha off.
			this.useAlpha = Boolean.parseBoolean(useA_value)
					|| "1".equals(useA_value);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode _ret = null;
		if ("clrFrom".equals(name)) {
			this.colorFrom = new ColorValue();
			_ret = this.colorFrom;
		} else if ("clrTo".equals(name)) {
			this.colorTo = new ColorValue();
			_ret = this.colorTo;
		} else {
			throw new RuntimeException("Element 'CT_ColorChangeEffect' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	public ColorValue colorFrom;
	public ColorValue colorTo;
	public boolean useAlpha = true;

}
