/*
 * Handler for an element that may not have child elements: any child start tag throws
 * UnexpectedElementException, and because handleChild is final, subclasses cannot change this.
 */
package com.lanrobex.office.ooxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ControlHandler extends ContentElement {

    public ControlHandler(int namespaceID, String tagName) {
        super(namespaceID, tagName);
    }

    public ControlHandler(String tagName) {
        super(tagName);
    }

    @Override
    public final void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException {
        throw new UnexpectedElementException();
    }
}
