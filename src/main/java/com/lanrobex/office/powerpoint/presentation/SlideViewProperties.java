/*
 * Parses slide view properties: createChild accepts a 'cSldViewPr' child, stored as
 * CommonSlideViewProperties, and an 'extLst' child. Anything else raises a RuntimeException. No
 * attributes are read, so readAttributes does nothing.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideViewProperties extends XmlElementNode {
	// 子节点
	public CommonSlideViewProperties commonSlideViewProperties;
	public ExtensionList extensionList;
	
	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// A repeated child replaces the earlier node, so only the last one of each name is kept.
		if ("cSldViewPr".equals(elemName)) {
			commonSlideViewProperties = new CommonSlideViewProperties();
			child = commonSlideViewProperties;
		} else if ("extLst".equals(elemName)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_SlideViewProperties' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
