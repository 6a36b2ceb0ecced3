/*
 * Collects an element's type and encoding attributes plus its text content; it accepts no child
 * elements, and text delivered through setText is appended so the full content builds up across
 * calls.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.TextHandler;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Annotation extends XmlElementNode implements TextHandler {
	public String type;
	public String encoding;
	public String content;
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
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		throw new RuntimeException("Element 'AnnotationType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}

	@Override
	public final void setText(String cdata) {
		// text may arrive in several chunks
		if (content == null) {
			// The first chunk is stored as is, so content stays null until text arrives; later
			// chunks, for example "ab" then "cd", join into "abcd".
			content = cdata;
		} else {
			content += cdata;
		}
	}
}
