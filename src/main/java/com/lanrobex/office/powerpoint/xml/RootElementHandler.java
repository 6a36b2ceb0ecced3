/*
 * Builds an XmlElementNode tree for any XML document. Unlike the other stack handlers it accepts
 * every top-level element: it makes an Ink node for the InkML ink element and a generic XmlElement
 * otherwise. Later elements are created by the top node's findChild and pushed, and end tags pop
 * them. Text reaches the top node when it implements TextHandler.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.ink.Ink;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RootElementHandler extends XmlStackHandler {

    public RootElementHandler(){
        stack = new Stack<XmlElementNode>();
    }


    @Override
    protected final  void handleElement(String namespace, String localName, String qName, Attributes attributes) throws SAXException {
        // The parameter is overwritten with the resolved name, which is then used for the root
        // check and for findChild.
        localName = localName(localName, qName);
        if (!"".equals(localName)) {// 忽略空元素

            try {
                if (stack.isEmpty()) {
                    if (root != null) {
                        throw new RuntimeException("What happen?");
                    } else {
                        // Both the namespace URI and the local name must match; an ink element in
                        // another namespace gets a generic XmlElement root.
                        if ("http://www.w3.org/2003/InkML".equals(namespace) && "ink".equals(localName)) {
                            root = new Ink();
                        }else {
                            root = new XmlElement();
                        }
                        stack.push(root);
                        root.readAttributes(attributes);
                    }
                } else {
                    XmlElementNode parent = stack.peek();
                    XmlElementNode elem;
                    elem = parent.findChild(namespace, localName);
                    elem.readAttributes(attributes);
                    stack.push(elem);
                }
            } catch (RuntimeException e) {
                // Prints the open nodes, root first and innermost last, then rethrows.
                for (XmlElementNode node : stack) {
                    System.out.println(node);
                }
                throw e;
            }
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        if (!"".equals(localName(localName, qName))) {
            stack.pop();
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        // Text is discarded unless the top node implements TextHandler.
        if (TextHandler.class.isAssignableFrom(stack.peek().getClass())) {
            String text = new String(ch, start, length);
            ((TextHandler) stack.peek()).setText(text);
        }
    }

    private static String localName(String localName, String qName) {
        if (localName == null || "".equals(localName)) {
            if (qName != null) {
                localName = qName.substring(qName.indexOf(':') + 1);
            } else {
                localName = "";
            }
        }
        return localName;
    }
}
