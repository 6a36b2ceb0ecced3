/*
 * Keeps the type, encoding and href attributes and accepts any child element by handing back a
 * fresh XmlElement.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnnotationXML extends XmlElementNode {
	public String type;
	public String encoding;
	public String href;
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("", "type");
		if (tmp != null) {
			type = new String(tmp);
		}
		tmp = atts.getValue("", "encoding");
		if (tmp != null) {
			encoding = new String(tmp);
		}
		tmp = atts.getValue("", "href");
		if (tmp != null) {
			href = new String(tmp);
		}
	}

	// any child element is accepted
	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		// The new node is not stored in a field, so nothing of the child's content is kept on this
		// object; the namespace and name are ignored.
		return new XmlElement();
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return new XmlElement();
	}
}
