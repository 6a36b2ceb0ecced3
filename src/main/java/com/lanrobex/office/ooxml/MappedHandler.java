/*
 * Starts child handlers from a two-level table keyed first by namespace id and then by local name;
 * any child it cannot map puts the document into skip mode instead of failing.
 */
package com.lanrobex.office.ooxml;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class MappedHandler extends ContentElement {
    protected HashMap<Integer, HashMap<String, ElementHandler>> handlers = new HashMap<Integer, HashMap<String, ElementHandler>>();

    public MappedHandler(String tagName) {
        super(tagName);
    }

    public MappedHandler(int namespaceID, String tagName) {
        // The namespaceID argument is stored as the element's own namespace.
        super(namespaceID, tagName);
    }

    @Override
    public final void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException {
        String strippedName = null;
        // The namespace is found from the prefix of the raw child name.
        NamespaceEntry namespace = doc.findNamespaceByPrefix(name);
        HashMap<String, ElementHandler> nsHandlers = null;

        if (namespace != null) {
            strippedName = getLocalName(name, namespace);
            nsHandlers = handlers.get(namespace.id);
        }

        // The child falls through to skip mode in three cases: no namespace is known for its
        // prefix, the table has no entry for that namespace, or there is no handler for the local
        // name.
        if (nsHandlers != null) {
            ElementHandler handler = nsHandlers.get(strippedName);

            if (handler != null) {
                startChild(handler, doc, name, attributes);
                return;
            }
        }

        doc.enterSkipMode();
    }
}
