/*
 * Stores the xml:space attribute of a text element and, when the first lookup finds one, a text
 * value, both as strings; createChild rejects every child.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Text
 */
public final class TextValue extends XmlElementNode {
    public String space;
    public String text;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "";
        String namespace = "";
        String value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.text = new String(value);
        }

        localName = "space";
        namespace = "http://www.w3.org/XML/1998/namespace";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.space = new String(value);
        }

    }

    @Override
    public final XmlElementNode createChild(String qName) {
        throw new RuntimeException("Element 'CT_Text' sholdn't have child element '"
                + qName + "'!");
    }
}
