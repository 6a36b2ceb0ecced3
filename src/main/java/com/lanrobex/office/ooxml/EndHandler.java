/*
 * Callback run for an element's end tag, given the document and the tag name.
 */
package com.lanrobex.office.ooxml;

import org.xml.sax.SAXException;

public interface EndHandler {
	void endElement(XmlDocumentHandler doc, String name) throws SAXException;
}
