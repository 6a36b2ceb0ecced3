/*
 * Collects every extraClrScheme child as a ColorSchemeAndMapping, in document order; other
 * children throw, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorSchemeList extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("extraClrScheme".equals(name)) {
			// The new item is added before it is returned, so the list holds it even while the
			// caller is still filling it in; repeats are appended, never merged.
			ColorSchemeAndMapping _tmp_item = new ColorSchemeAndMapping();
			this.extraClrSchemes.add(_tmp_item);
			return _tmp_item;
		}
		throw new RuntimeException("Element 'CT_ColorSchemeList' sholdn't have child element '" + name + "'!");
	}

	public List<ColorSchemeAndMapping> extraClrSchemes = new ArrayList<ColorSchemeAndMapping>();

}
