/*
 * Keeps the cTn child as CommonTimeNodeData in timeNode and has no attributes to read; it has the
 * same shape as ExclusiveTimeNode, differing only in the element name in its error text.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeNodeParallel element.
 */
public final class ParallelTimeNode extends XmlElementNode {

	public CommonTimeNodeData timeNode;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		if ("cTn".equals(elementName)) {
			this.timeNode = new CommonTimeNodeData();
			return this.timeNode;
		}
		throw new RuntimeException("Element 'CT_TLTimeNodeParallel' sholdn't have child element '" + elementName
				+ "'!");
	}
}
