/*
 * Callback that receives each child element's start tag with its name and attributes.
 */
package com.lanrobex.office.ooxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface StartHandler {
	void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException;
}
