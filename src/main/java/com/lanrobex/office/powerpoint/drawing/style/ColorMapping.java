/*
 * Reads a color-mapping element whose twelve attributes, bg1 through folHlink, are each copied
 * into a same-named string field; the only child it accepts is extLst.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ColorMapping extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		// All twelve attributes are treated as required: a missing one yields null from getValue,
		// and the String copy constructor throws NullPointerException. Fields read before it stay
		// set and those after it stay untouched.
		String bg1_value = attributes.getValue("bg1");
		this.bg1 = new String(bg1_value);

		String tx1_value = attributes.getValue("tx1");
		this.tx1 = new String(tx1_value);

		String bg2_value = attributes.getValue("bg2");
		this.bg2 = new String(bg2_value);

		String tx2_value = attributes.getValue("tx2");
		this.tx2 = new String(tx2_value);

		String accent1_value = attributes.getValue("accent1");
		this.accent1 = new String(accent1_value);

		String accent2_value = attributes.getValue("accent2");
		this.accent2 = new String(accent2_value);

		String accent3_value = attributes.getValue("accent3");
		this.accent3 = new String(accent3_value);

		String accent4_value = attributes.getValue("accent4");
		this.accent4 = new String(accent4_value);

		String accent5_value = attributes.getValue("accent5");
		this.accent5 = new String(accent5_value);

		String accent6_value = attributes.getValue("accent6");
		this.accent6 = new String(accent6_value);

		String hlink_value = attributes.getValue("hlink");
		this.hlink = new String(hlink_value);

		String folHlink_value = attributes.getValue("folHlink");
		this.folHlink = new String(folHlink_value);

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("extLst".equals(name)) {
			// A second extLst replaces the first; any other child name throws a RuntimeException,
			// which ends parsing of this mapping.
			this.extLst = new ExtensionList();
			return this.extLst;
		}
		throw new RuntimeException("Element 'CT_ColorMapping' sholdn't have child element '" + name + "'!");
	}

	/**
	 * Each field holds the raw attribute text exactly as it appears in the document.
	 */
	public String bg1;
	public String tx1;
	public String bg2;
	public String tx2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hlink;
	public String folHlink;
	public ExtensionList extLst;

}
