/*
 * Holds the title, body and other text style blocks of a slide master, each parsed into its own
 * DefaultTextStyle, plus an optional extension list. createChild picks the field from the child
 * element name, stores a fresh node there and returns it. Other names raise a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.DefaultTextStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideMasterTextStyles extends XmlElementNode {
	// 子节点
	public DefaultTextStyle titleStyle;
	public DefaultTextStyle bodyStyle;
	public DefaultTextStyle otherStyle;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// All three style names share the DefaultTextStyle type, so only the element name decides
		// which field receives the node; a repeated name overwrites the earlier one.
		if ("titleStyle".equals(elemName)) {
			titleStyle = new DefaultTextStyle();
			child = titleStyle;
		} else if ("bodyStyle".equals(elemName)) {
			bodyStyle = new DefaultTextStyle();
			child = bodyStyle;
		} else if ("otherStyle".equals(elemName)) {
			otherStyle = new DefaultTextStyle();
			child = otherStyle;
		} else if ("extLst".equals(elemName)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_SlideMasterTextStyles' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
