/*
 * Holds a reference to trace data plus from and to bounds, all kept as raw text and null when
 * absent, on an element that may not contain children; findChild throws for every name and
 * createChild delegates to it.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TraceView extends XmlElementNode {
	public String xmlId;
	public String traceDataRef;
	public String from;
	public String to;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
		tmp = atts.getValue("", "traceDataRef");
		if (tmp != null) {
			traceDataRef = new String(tmp);
		}
		tmp = atts.getValue("", "from");
		if (tmp != null) {
			// from and to are stored unparsed, so no format check happens when reading them.
			from = new String(tmp);
		}
		tmp = atts.getValue("", "to");
		if (tmp != null) {
			to = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'TraceViewType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
