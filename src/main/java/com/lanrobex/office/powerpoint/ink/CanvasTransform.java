/*
 * Reads an optional xml:id and an invertible flag and collects InkML mapping children, each
 * appended to mappings in the order findChild is called; any other child throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CanvasTransform extends XmlElementNode {
	public String xmlId;
	public List<Mapping> mappings = new ArrayList<Mapping>();
	/**
	 * invertible stays false unless the attribute is present.
	 */
	public boolean invertible = false;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
		tmp = atts.getValue("", "invertible");
		if (tmp != null) {
			// Only "true" in any letter case or "1" gives true; "0", "false", "yes" and anything
			// else give false.
			invertible = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		if ("mapping".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			Mapping x = new Mapping();
			mappings.add(x);
			return x;
		}
		throw new RuntimeException("Element 'CanvasTransformType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
