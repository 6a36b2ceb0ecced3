/*
 * Routes each child element to the handler registered under its name with the document's root
 * namespace prefix stripped. A child whose name has no handler puts the document into skip mode
 * instead of raising an error.
 */
package com.lanrobex.office.ooxml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Dispatches children by their name stripped of the root namespace prefix.
 */
public class NameMappedElement extends ContentElement {
    /**
     * Keyed by the stripped local name, not by the prefixed name that handleChild receives.
     */
    protected HashMap<String, ElementHandler> childHandlers;

    public NameMappedElement(String tagName) {
        super(tagName);
    }

    @Override
    public void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException {
        // While handlers is null, child elements are neither entered nor skipped.
        if (childHandlers != null) {
            String strippedName = getLocalName(name, doc.getRootNamespace());

            ElementHandler handler = childHandlers.get(strippedName);

            if (handler == null) {
                doc.enterSkipMode();
            } else {
                startChild(handler, doc, name, attributes);
            }
        }
    }
}
