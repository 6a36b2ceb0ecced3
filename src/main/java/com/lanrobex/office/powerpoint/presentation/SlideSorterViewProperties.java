/*
 * Parses slide sorter view settings: readAttributes reads the showFormatting flag, and createChild
 * builds a common view properties child and an optional extension list. Unknown children raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideSorterViewProperties extends XmlElementNode {
	// 子节点
	public CommonViewProperties viewProperties;
	public ExtensionList extensionList;
	
	// 属性
	public boolean showFormatting = true;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("showFormatting")) != null) {
			showFormatting = Boolean.parseBoolean(str) || "1".equals(str);
		}		
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// A repeated 'cViewPr' replaces the earlier node, so only the last one is kept.
		if ("cViewPr".equals(elemName)) {
			viewProperties = new CommonViewProperties();
			child = viewProperties;
		} else if ("extLst".equals(elemName)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_SlideSorterViewProperties' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
