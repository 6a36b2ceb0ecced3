/*
 * Reads the isComment flag and keeps at most one cpLocks child, parsed as ContentPartLocking, and
 * one extLst child, both from the drawing 2010 namespace; other children throw RuntimeException.
 */
package com.lanrobex.office.powerpoint.xml.schema.drawing2010;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NonVisualInkContentPartProperties extends XmlElementNode {
	/**
	 * Is Comment
	 */
	public boolean isComment = true;
	
	public ContentPartLocking contentPartLocks;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		// isComment defaults to true, so it turns false only when the attribute is present with a
		// value other than "true" in any case or "1"; isComment="0" gives false.
		String tmp = atts.getValue("", "isComment");
		if (tmp != null) {
			isComment = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		if ("cpLocks".equals(localName) && safeEquals("http://schemas.microsoft.com/office/drawing/2010/main", namespaceURI)) {
			// A repeated cpLocks replaces the earlier one, as does a repeated extLst.
			contentPartLocks = new ContentPartLocking();
			return contentPartLocks;
		} else if ("extLst".equals(localName) && safeEquals("http://schemas.microsoft.com/office/drawing/2010/main", namespaceURI)) {
			extLst = new ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualInkContentPartProperties' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
