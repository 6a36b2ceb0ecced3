/*
 * Builds a backdrop from anchor, norm and up children plus an optional extension list. norm and up
 * both become Vector3D nodes, and the element carries no attributes.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Backdrop extends XmlElementNode {
	public AnchorPoint anchor;
	public Vector3D normal;
	public Vector3D up;
	public ExtensionList extLst;

	@Override
	public XmlElementNode createChild(String localName) {
		// Each name maps to one field. A repeated child replaces the earlier node, and an unknown
		// name throws a RuntimeException that names it.
		if ("anchor".equals(localName)) {
			anchor = new AnchorPoint();
			return anchor;
		} else if ("norm".equals(localName)) {
			normal = new Vector3D();
			return normal;
		} else if ("up".equals(localName)) {
			up = new Vector3D();
			return up;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException("Element 'CT_Backdrop' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public void readAttributes(Attributes attributes) throws SAXException {
	}
}
