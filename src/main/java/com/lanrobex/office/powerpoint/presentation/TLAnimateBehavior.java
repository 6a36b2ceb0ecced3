/*
 * Captures an animate behaviour: the by, from, to, calculation mode and value type attributes are
 * copied as raw strings. createChild adds the common behaviour data and the animation value list.
 * Any other child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimateBehavior extends XmlElementNode {
	// 子节点
	public CommonBehaviorData behavior;
	public TimeAnimateValueList timeAnimateValueList;
	
	// 属性
	public String by;
	public String from;
	public String to;
	public String calcMode;
	public String valueType;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("by")) != null) {
			by = new String(str);
		}
		
		if ((str = attr.getValue("from")) != null) {
			from = new String(str);
		}
		
		if ((str = attr.getValue("to")) != null) {
			to = new String(str);
		}
		
		if ((str = attr.getValue("calcmode")) != null) {
			calcMode = new String(str);
		}
		
		if ((str = attr.getValue("valueType")) != null) {
			valueType = new String(str);
		}
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// A repeated 'cBhvr' or 'tavLst' replaces the earlier node.
		if ("cBhvr".equals(elemName)) {
			behavior = new CommonBehaviorData();
			child = behavior;
		} else if ("tavLst".equals(elemName)) {
			timeAnimateValueList = new TimeAnimateValueList();
			child = timeAnimateValueList;
		} else {
			throw new RuntimeException("Element 'CT_TLAnimateBehavior' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
