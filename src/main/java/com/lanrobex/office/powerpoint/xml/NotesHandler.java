/*
 * Turns a notes slide part into an XmlElementNode tree with a NotesSlide root, and accepts only
 * notes as the top-level element. The stack mirrors the open elements. handleElement creates or
 * looks up each node and pushes it, endElement pops it, and characters sends text to the node on
 * top when it implements TextHandler. Call getRoot after the parse to obtain the tree.
 */
package com.lanrobex.office.powerpoint.xml;

import com.lanrobex.office.powerpoint.presentation.NotesSlide;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NotesHandler extends XmlStackHandler {
    public NotesHandler(){
        stack = new Stack<XmlElementNode>();
    }

    @Override
    public final void handleElement(String namespace, String localName, String qName, Attributes attributes) throws SAXException {
        String elementName = localName(localName, qName);
        // Empty names are skipped here and in endElement alike, so pushes and pops stay paired.
        if (!"".equals(elementName)) {// 忽略空元素

            try {
                if (stack.isEmpty()) {
                    if (root != null) {
                        throw new RuntimeException("What happen?");
                    } else {
                        if ("notes".equals(elementName)) {

                            root = new NotesSlide();
                            stack.push(root);
                            root.readAttributes(attributes);


                        } else {
                            throw new RuntimeException(localName);
                        }
                    }
                } else {
                    XmlElementNode parent = stack.peek();
                    XmlElementNode elem;
                    elem = parent.findChild(namespace, elementName);
                    elem.readAttributes(attributes);
                    stack.push(elem);
                }
            } catch (RuntimeException e) {
                // Stack iteration runs from the bottom, so the dump lists the root first and the
                // innermost pushed node last.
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
            // Pops the node pushed for this element, so its parent becomes the target for
            // following text and children.
            stack.pop();
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) throws SAXException {
        // Only a node implementing TextHandler receives text; for other nodes the characters are
        // dropped.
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
