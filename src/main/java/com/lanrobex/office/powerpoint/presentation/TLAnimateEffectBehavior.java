/*
 * Parses an animate effect behaviour: the transition, filter and prLst attributes are copied into
 * strings. createChild accepts common behaviour data and a progress value, the latter parsed as a
 * TLAnimVariant. Other child names raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimateEffectBehavior extends XmlElementNode {
	// 子节点
	public CommonBehaviorData behavior;
	/**
	 * progress reuses the variant node, so its value lands in whichever typed field of that node
	 * matches the child it contains.
	 */
	public TLAnimVariant progress;
	
	// 属性
	public String transition;
	public String filter;
	public String propertyList;
	
	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("transition")) != null) {
			transition = new String(str);
		}
		
		if ((str = attr.getValue("filter")) != null) {
			filter = new String(str);
		}
		
		if ((str = attr.getValue("prLst")) != null) {
			propertyList = new String(str);
		}
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("cBhvr".equals(elemName)) {
			behavior = new CommonBehaviorData();
			child = behavior;
		} else if ("progress".equals(elemName)) {
			progress = new TLAnimVariant();
			child = progress;
		}
		else {
			throw new RuntimeException("Element 'CT_TLAnimateEffectBehavior' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
