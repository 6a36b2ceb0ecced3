/*
 * Parse-tree node for a chart layout element. It reads no attributes, and for each allowed child
 * name it stores a new node in the matching field and returns it so the parser can fill it.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Both children are optional and stay null when absent. A second manualLayout or extLst replaces
 * the first. Any other name throws.
 */
public final class Layout extends XmlElementNode {

	public ManualLayout manualLayout;

	public ExtensionList extList;

	/**
	 * No attributes are read; any that are present are ignored.
	 */
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		if ("manualLayout".equals(qName)) {
			this.manualLayout = new ManualLayout();
			return manualLayout;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			throw new RuntimeException(
					"Element 'CT_Layout' sholdn't have child element '" + qName
							+ "'!");
		}
	}
}
