/*
 * Holds the data that the behavior classes here keep under cBhvr: up to three child nodes and
 * eight optional text attributes. Each attribute is kept as the raw string and stays null when
 * absent. from, to and by are therefore not parsed here, unlike the AnimationValue children of the
 * motion and scale classes.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommonBehaviorData extends XmlElementNode {
	public String override;
	public String additive;
	public String accumulate;
	public String xfrmType;
	public String fromValue;
	public String toValue;
	public String byValue;
	public String runtimeContext;
	public CommonTimeNodeData timeNode;
	public TargetElement target;
	public BehaviorAttributeNameList attributeNameList;

	@Override
	public final XmlElementNode createChild(String uri) {
		// Each child name fills a single field, so a repeated cTn, tgtEl or attrNameLst replaces
		// the earlier node.
		if ("cTn".equals(uri)) {
			timeNode = new CommonTimeNodeData();
			return timeNode;
		} else if ("tgtEl".equals(uri)) {
			target = new TargetElement();
			return target;
		} else if ("attrNameLst".equals(uri)) {
			attributeNameList = new BehaviorAttributeNameList();
			return attributeNameList;
		}

		throw new RuntimeException("Element 'CT_TLCommonBehaviorData' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String valueString = attributes.getValue("additive");
		if (null != valueString)
			additive = new String(valueString);

		valueString = attributes.getValue("accumulate");
		if (null != valueString)
			accumulate = new String(valueString);

		valueString = attributes.getValue("xfrmType");
		if (null != valueString)
			xfrmType = new String(valueString);

		valueString = attributes.getValue("from");
		if (null != valueString)
			fromValue = new String(valueString);

		valueString = attributes.getValue("to");
		if (null != valueString)
			toValue = new String(valueString);

		valueString = attributes.getValue("by");
		if (null != valueString)
			byValue = new String(valueString);

		valueString = attributes.getValue("rctx");
		if (null != valueString)
			runtimeContext = new String(valueString);

		// override is read last, but each attribute is read on its own, so the order of these
		// blocks has no effect.
		valueString = attributes.getValue("override");
		if (null != valueString)
			override = new String(valueString);
	}
}
