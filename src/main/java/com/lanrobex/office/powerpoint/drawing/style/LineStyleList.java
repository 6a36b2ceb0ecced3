package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class LineStyleList extends XmlElementNode {
	//SKELETON
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'LineStyleList' sholdn't have child element '" + localName + "'!");
	}
}
