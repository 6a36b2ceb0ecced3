/*
 * Matches a child element by looking up its prefix-stripped name, stripped using the namespace for
 * the rule's id, in a map. The mapped handler is returned through the one-element output array,
 * which is set to null when there is no entry.
 */
package com.lanrobex.office.ooxml;

import java.util.HashMap;

public final class MapRule extends ElementRule {
    protected HashMap<String, ElementHandler> handlers;

    public MapRule(int namespaceID, HashMap<String, ElementHandler> handlers) {
        super(namespaceID, null, null);
        this.handlers = handlers;
    }

    @Override
    public final boolean matches(String name, XmlDocumentHandler doc, ElementHandler[] handler) {
        name = ElementHandler.getLocalName(name, doc.findNamespaceById(namespaceId));
        boolean result = handlers.containsKey(name);

        if (result) {
            handler[0] = handlers.get(name);
        } else {
            handler[0] = null;
        }

        return result;
    }
}
