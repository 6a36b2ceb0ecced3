/*
 * Parses the text part of a table style: b and i are kept as raw strings, and the font, color and
 * extension children are each stored in their own field.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableStyleTextStyle extends XmlElementNode {
	/**
	 * Both start as "def" and stay so when the attribute is absent. The value is stored unparsed,
	 * so for example "on" stays the string "on" rather than becoming a boolean.
	 */
	public String bold = "def";
	public String italic = "def";
	public FontCollection font;
	public FontReference fontRef;
	public ScRgbColor scrgbClr;
	public SRgbColor srgbClr;
	public HslColor hslClr;
	public SysColor sysClr;
	public SchemeColor schemeClr;
	public PresetColor prstClr;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String value = attributes.getValue("b");
		if (value != null)
		{
			this.bold = new String(value);
		}
		value = attributes.getValue("i");
		if (value != null)
		{
			this.italic = new String(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("font".equals(name)) {
			child = this.font = new FontCollection();
		} else if ("fontRef".equals(name)) {
			child = this.fontRef = new FontReference();
		} else if ("scrgbClr".equals(name)) {
			child = this.scrgbClr = new ScRgbColor();
		} else if ("srgbClr".equals(name)) {
			child = this.srgbClr = new SRgbColor();
		} else if ("hslClr".equals(name)) {
			child = this.hslClr = new HslColor();
		} else if ("sysClr".equals(name)) {
			child = this.sysClr = new SysColor();
		} else if ("schemeClr".equals(name)) {
			child = this.schemeClr = new SchemeColor();
		} else if ("prstClr".equals(name)) {
			child = this.prstClr = new PresetColor();
		} else if ("extLst".equals(name)) {
			child = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_TableStyleTextStyle' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
