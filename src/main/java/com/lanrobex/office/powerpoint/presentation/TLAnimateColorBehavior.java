/*
 * Parses a colour animation behaviour: colour space and direction come from attributes as raw
 * strings. createChild builds the common behaviour data plus optional by, from and to colour
 * children. Unknown child names raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ColorValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimateColorBehavior extends XmlElementNode {
	// 子节点
	public CommonBehaviorData behavior;
	public ByAnimateColorTransform by;
	/**
	 * from and to share ColorValue, so only the element name decides which field receives a
	 * colour; by uses its own transform type.
	 */
	public ColorValue from;
	public ColorValue to;
	
	// 属性
	public String colorSpace;
	public String direction;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("clrSpc")) != null) {
			colorSpace = new String(str);
		}
		
		if ((str = attr.getValue("dir")) != null) {
			direction = new String(str);
		}
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("cBhvr".equals(elemName)) {
			behavior = new CommonBehaviorData();
			child = behavior;
		} else if ("by".equals(elemName)) {
			by = new ByAnimateColorTransform();
			child = by;
		} else if ("from".equals(elemName)) {
			from = new ColorValue();
			child = from;
		} else if ("to".equals(elemName)) {
			to = new ColorValue();
			child = to;
		} else {
			throw new RuntimeException("Element 'CT_TLAnimateColorBehavior' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
