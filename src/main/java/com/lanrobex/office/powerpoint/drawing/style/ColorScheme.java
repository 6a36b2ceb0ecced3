/*
 * Reads a named color scheme: the required name attribute is copied, and each of twelve slot
 * children (dk1 to folHlink), plus extLst, becomes its own node. Every slot is a ColorValue, so
 * the actual color sits one level further down, in whichever color-kind child that ColorValue
 * receives.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorScheme extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String name_value = attributes.getValue("name");
		// A missing name attribute makes the String copy constructor throw NullPointerException.
		this.name = new String(name_value);

	}

	@Override
	public final XmlElementNode createChild(String name) {
		// The element name picks the field directly, so slots missing from the document stay null
		// and a repeated slot keeps only its last node. Inside this method the parameter name
		// shadows the name field, which is reached only through this.
		XmlElementNode _ret = null;
		if ("dk1".equals(name)) {
			this.dark1 = new ColorValue();
			_ret = this.dark1;
		} else if ("lt1".equals(name)) {
			this.light1 = new ColorValue();
			_ret = this.light1;
		} else if ("dk2".equals(name)) {
			this.dark2 = new ColorValue();
			_ret = this.dark2;
		} else if ("lt2".equals(name)) {
			this.light2 = new ColorValue();
			_ret = this.light2;
		} else if ("accent1".equals(name)) {
			this.accent1 = new ColorValue();
			_ret = this.accent1;
		} else if ("accent2".equals(name)) {
			this.accent2 = new ColorValue();
			_ret = this.accent2;
		} else if ("accent3".equals(name)) {
			this.accent3 = new ColorValue();
			_ret = this.accent3;
		} else if ("accent4".equals(name)) {
			this.accent4 = new ColorValue();
			_ret = this.accent4;
		} else if ("accent5".equals(name)) {
			this.accent5 = new ColorValue();
			_ret = this.accent5;
		} else if ("accent6".equals(name)) {
			this.accent6 = new ColorValue();
			_ret = this.accent6;
		} else if ("hlink".equals(name)) {
			this.hlink = new ColorValue();
			_ret = this.hlink;
		} else if ("folHlink".equals(name)) {
			this.folHlink = new ColorValue();
			_ret = this.folHlink;
		} else if ("extLst".equals(name)) {
			this.extLst = new ExtensionList();
			_ret = this.extLst;
		} else {
			throw new RuntimeException("Element 'CT_ColorScheme' sholdn't have child element '" + name + "'!");
		}
		return _ret;
	}

	public String name;
	public ColorValue dark1;
	public ColorValue light1;
	public ColorValue dark2;
	public ColorValue light2;
	public ColorValue accent1;
	public ColorValue accent2;
	public ColorValue accent3;
	public ColorValue accent4;
	public ColorValue accent5;
	public ColorValue accent6;
	public ColorValue hlink;
	public ColorValue folHlink;
	public ExtensionList extLst;

}
