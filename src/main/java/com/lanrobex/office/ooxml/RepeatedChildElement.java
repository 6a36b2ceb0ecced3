/*
 * Passes every child element to one fixed handler after asking that handler whether it accepts the
 * child's name. handleChild is final, so subclasses cannot widen what is accepted.
 */
package com.lanrobex.office.ooxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Accepts exactly one kind of child element, and any other child throws.
 */
public class RepeatedChildElement extends ContentElement {
    /**
     * Decides acceptance through canHandle and then handles each accepted child.
     */
    protected ElementHandler handler;

    public RepeatedChildElement(String tagName, ElementHandler handler) {
        super(tagName);
        this.handler = handler;
    }

    @Override
    public final void handleChild(XmlDocumentHandler doc, String name, Attributes attributes) throws SAXException {
        if (!handler.canHandle(name, doc)) {
            throw new UnexpectedElementException();
        }
        startChild(handler, doc, name, attributes);
    }
}
