/*
 * Holds one parsed canvas element. readAttributes copies its id and trace format reference.
 * findChild accepts only an InkML traceFormat child, which it creates, stores and returns.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Canvas extends XmlElementNode {
	public String xmlId;
	public String traceFormatRef;
	/**
	 * Null unless an inline traceFormat child appears. traceFormatRef may be set as well, and both
	 * are kept.
	 */
	public TraceFormat traceFormat;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		// An absent attribute leaves its field untouched, so on a fresh node it stays null.
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
		tmp = atts.getValue("", "traceFormatRef");
		if (tmp != null) {
			traceFormatRef = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		// A second traceFormat child replaces the first.
		if ("traceFormat".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			traceFormat = new TraceFormat();
			return traceFormat;
		}
		// Any other child, or a traceFormat in another namespace, ends parsing with an unchecked
		// exception.
		throw new RuntimeException("Element 'CanvasType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
