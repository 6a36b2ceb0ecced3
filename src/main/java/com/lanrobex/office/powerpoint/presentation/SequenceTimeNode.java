/*
 * Reads a sequence time node: the concurrent, prevAc and nextAc attributes go into concurrent,
 * prevAction and nextAction, while cTn becomes timeNode and prevCondLst and nextCondLst become two
 * separate ConditionList fields.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeNodeSequence element.
 */
public final class SequenceTimeNode extends XmlElementNode {

	public CommonTimeNodeData timeNode;
	public ConditionList prevConditions;
	public ConditionList nextConditions;

	// Attributes
	public boolean concurrent;
	/**
	 * prevAction and nextAction stay null unless their attributes are present.
	 */
	public String prevAction;
	public String nextAction;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String c = attr.getValue("concurrent");
		if (c != null) {
			// concurrent keeps Java's default false when absent; "true" in any case or "1" sets
			// it, and any other value such as "0" leaves it false.
			this.concurrent = Boolean.parseBoolean(c) || "1".equals(c);
		}
		String p = attr.getValue("prevAc");
		if (p != null) {
			this.prevAction = new String(p);
		}
		String n = attr.getValue("nextAc");
		if (n != null) {
			this.nextAction = new String(n);
		}
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		if ("cTn".equals(elementName)) {
			this.timeNode = new CommonTimeNodeData();
			return this.timeNode;
		} else if ("prevCondLst".equals(elementName)) {
			// The previous and next condition lists are kept in separate fields, so their
			// conditions are never merged.
			this.prevConditions = new ConditionList();
			return this.prevConditions;
		} else if ("nextCondLst".equals(elementName)) {
			this.nextConditions = new ConditionList();
			return this.nextConditions;
		} else {
			throw new RuntimeException("Element 'CT_TLTimeNodeSequence' sholdn't have child element '" + elementName
					+ "'!");
		}
	}
}
