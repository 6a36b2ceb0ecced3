/*
 * Holds a command behavior: the cBhvr child becomes commonBehavior, and the optional type and cmd
 * attributes are kept as text.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommandBehavior extends XmlElementNode {
	public CommonBehaviorData commonBehavior;
	public String type;
	public String command;

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("cBhvr".equals(uri)) {
			commonBehavior = new CommonBehaviorData();
			return commonBehavior;
		}

		throw new RuntimeException("Element 'CT_TLCommandBehavior' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// Both attributes stay null when absent, because no default is set.
		String valueString = attributes.getValue("type");
		if (null != valueString)
			type = new String(valueString);

		valueString = attributes.getValue("cmd");
		if (null != valueString)
			command = new String(valueString);
	}
}
