/*
 * One slide master reference: readAttributes takes a numeric id and a relationship id from the
 * relationships namespace. createChild accepts only an 'extLst' child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideMasterIdListEntry extends XmlElementNode {
	// 子节点
	public ExtensionList extensionList;
	
	// 属性
	public long id;
	public String relationId;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("id")) != null) {
			// Long.parseLong throws NumberFormatException for non-numeric text; when the attribute
			// is absent, id stays 0.
			this.id = Long.parseLong(str);
		}

		// Looked up by namespace URI and local name, so any prefix bound to that namespace
		// matches; the attribute is required, since new String(null) throws NullPointerException.
		str = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationId = new String(str);
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("extLst".equals(elemName)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_SlideMasterIdListEntry' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
