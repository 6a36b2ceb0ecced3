/*
 * Base SAX handler for the element-stack parsers. Subclasses create the stack and implement
 * handleElement, while startElement wraps each call so that the attributes passed on go through
 * one reusable proxy. root is set by the subclass on the first element and read back through
 * getRoot.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.extract.AttributesInvocationHandler;

import java.lang.reflect.Proxy;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XmlStackHandler extends DefaultHandler {

    protected Stack<XmlElementNode> stack;
    protected XmlElementNode root;

    private AttributesInvocationHandler attributeSource = new AttributesInvocationHandler();
    // proxy that forwards to the attributes of the element currently being handled
    private Attributes attributesProxy = (Attributes) Proxy.newProxyInstance(Attributes.class.getClassLoader(),
            new Class<?>[]{Attributes.class}, attributeSource);

    public final XmlElementNode getRoot() {
        return root;
    }


    @Override
    public final void startElement(String namespace, String localName, String qName, Attributes attributes) throws SAXException {

        try {
            this.attributeSource.setAttributes(attributes);
            this.handleElement(namespace, localName, qName, attributesProxy);
        } finally {
            // Resets the proxy's source to null even when handleElement throws, so no element's
            // attributes stay referenced after its call.
            this.attributeSource.setAttributes(null);
        }
    }

    protected abstract void handleElement(String namespace, String localName, String qName, Attributes attributes) throws SAXException;

}
