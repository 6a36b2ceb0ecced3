/*
 * Holds iteration settings. The constructor defaults type to "el" and backwards to false, and
 * readAttributes overrides them when present. The interval comes from a tmAbs child as text or a
 * tmPct child as an integer.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class IterateData extends XmlElementNode {
	public String type;
	public boolean backwards;
	public IterateIntervalTime absoluteTime;
	public IterateIntervalPercentage percentTime;

	public IterateData() {
		type = "el";
		backwards = false;
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("tmAbs".equals(uri)) {
			absoluteTime = new IterateIntervalTime();
			return absoluteTime;
		} else if ("tmPct".equals(uri)) {
			percentTime = new IterateIntervalPercentage();
			return percentTime;
		}

		throw new RuntimeException("Element 'CT_TLIterateData' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String valueString = attributes.getValue("type");
		if (null != valueString)
			type = new String(valueString);

		// "1" or "true" in any case gives true; any other present value gives false.
		valueString = attributes.getValue("backwards");
		if (null != valueString)
			backwards = Boolean.parseBoolean(valueString) || "1".equals(valueString);
	}
}
