package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Scene3d extends XmlElementNode {
	//SKELETON
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'Scene3d' sholdn't have child element '" + localName + "'!");
	}
}
