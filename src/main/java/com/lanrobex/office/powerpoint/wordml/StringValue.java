/*
 * Holds the required val attribute of a single-string element as a string; createChild throws for
 * any child.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_String
 */
public final class StringValue extends XmlElementNode {
    public String value;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "val";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        // val has no null check, so a missing val makes new String(null) throw
        // NullPointerException, while an empty val gives an empty string.
        this.value = new String(value);
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        throw new RuntimeException("Element 'CT_String' sholdn't have child element '"
                + qName + "'!");
    }
}
