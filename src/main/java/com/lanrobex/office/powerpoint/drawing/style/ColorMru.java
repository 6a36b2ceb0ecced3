/*
 * Gathers a list of colors from six kinds of color child, appending each kind to its own list as
 * it appears. It reads no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorMru extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Every occurrence adds a new node, so duplicates are kept. Because the kinds go into
		// separate lists, the interleaving between kinds in the document cannot be recovered from
		// these fields. For example, srgbClr, schemeClr, srgbClr gives srgbColors a size of 2 and
		// schemeColors a size of 1.
		XmlElementNode _ret = null;
		if ("scrgbClr".equals(name)) {
			ScRgbColor _child = new ScRgbColor();
			this.scrgbColors.add(_child);
			_ret = _child;
		} else if ("srgbClr".equals(name)) {
			SRgbColor _child = new SRgbColor();
			this.srgbColors.add(_child);
			_ret = _child;
		} else if ("hslClr".equals(name)) {
			HslColor _child = new HslColor();
			this.hslColors.add(_child);
			_ret = _child;
		} else if ("sysClr".equals(name)) {
			SysColor _child = new SysColor();
			this.sysColors.add(_child);
			_ret = _child;
		} else if ("schemeClr".equals(name)) {
			SchemeColor _child = new SchemeColor();
			this.schemeColors.add(_child);
			_ret = _child;
		} else if ("prstClr".equals(name)) {
			PresetColor _child = new PresetColor();
			this.prstColors.add(_child);
			_ret = _child;
		} else {
			throw new RuntimeException("Element 'CT_ColorMRU' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	/**
	 * The lists start empty, so an element with no color children leaves all six lists empty
	 * rather than null.
	 */
	public List<ScRgbColor> scrgbColors = new ArrayList<ScRgbColor>();
	public List<SRgbColor> srgbColors = new ArrayList<SRgbColor>();
	public List<HslColor> hslColors = new ArrayList<HslColor>();
	public List<SysColor> sysColors = new ArrayList<SysColor>();
	public List<SchemeColor> schemeColors = new ArrayList<SchemeColor>();
	public List<PresetColor> prstColors = new ArrayList<PresetColor>();

}
