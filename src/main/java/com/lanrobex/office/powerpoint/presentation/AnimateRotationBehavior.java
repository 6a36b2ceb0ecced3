/*
 * Holds a rotation animation node whose only accepted child is cBhvr; its by, from and to
 * attributes are parsed as integer angles.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimateRotationBehavior extends XmlElementNode {
	public CommonBehaviorData commonBehavior;
	public int byAngle;
	public int fromAngle;
	public int toAngle;

	@Override
	public final XmlElementNode createChild(String uri) {
		if ("cBhvr".equals(uri)) {
			commonBehavior = new CommonBehaviorData();
			return commonBehavior;
		}

		throw new RuntimeException("Element 'CT_TLAnimateRotationBehavior' sholdn't have child element '" + uri
				+ "'!");
	}

	/**
	 * An absent attribute leaves its field at 0, so a missing "from" reads the same as from="0".
	 * Malformed or out-of-int-range text throws NumberFormatException.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String byString = attributes.getValue("by");
		if (null != byString)
			byAngle = Integer.parseInt(byString);

		byString = attributes.getValue("from");
		if (null != byString)
			fromAngle = Integer.parseInt(byString);

		byString = attributes.getValue("to");
		if (null != byString)
			toAngle = Integer.parseInt(byString);
	}
}
