/*
 * Describes one channel of an ink element: a required name, optional text and decimal attributes
 * with defaults for type, default value and orientation, and at most one kept mapping child.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Channel extends XmlElementNode {
	public String xmlId;
	public String name;
	/**
	 * These initial values remain whenever the matching attribute is absent, so a bare element
	 * reads as type "decimal", default "0", orientation "+ve".
	 */
	public String type = "decimal";
	public String defaultValue = "0";
	public java.math.BigDecimal min;
	public java.math.BigDecimal max;
	public String orientation = "+ve";
	public String respectTo;
	public String units;
	public Mapping mapping;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
		tmp = atts.getValue("", "name");
		// name is read with no null check, so an element without it throws NullPointerException.
		name = new String(tmp);
		tmp = atts.getValue("", "type");
		if (tmp != null) {
			type = new String(tmp);
		}
		tmp = atts.getValue("", "default");
		if (tmp != null) {
			// The default attribute is kept as text in defaultValue, unparsed.
			defaultValue = new String(tmp);
		}
		tmp = atts.getValue("", "min");
		if (tmp != null) {
			min = BigDecimal.valueOf(Double.parseDouble(tmp));
		}
		tmp = atts.getValue("", "max");
		if (tmp != null) {
			max = BigDecimal.valueOf(Double.parseDouble(tmp));
		}
		tmp = atts.getValue("", "orientation");
		if (tmp != null) {
			orientation = new String(tmp);
		}
		tmp = atts.getValue("", "respectTo");
		if (tmp != null) {
			respectTo = new String(tmp);
		}
		tmp = atts.getValue("", "units");
		if (tmp != null) {
			units = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		if ("mapping".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			// Each mapping child replaces the previous one, so with two mapping elements only the
			// last stays.
			mapping = new Mapping();
			return mapping;
		}
		throw new RuntimeException("Element 'ChannelType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
