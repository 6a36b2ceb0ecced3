/*
 * Reads an underline element's attributes, all optional, into public fields. val, color and
 * themeColor are kept as strings, and themeTint and themeShade as the bytes of their text.
 * createChild rejects every child by throwing.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Underline
 */
public final class Underline extends XmlElementNode {
    /**
     * Unlike the val of Border, this val is optional here and stays null when absent.
     */
    public String value;
    public String color;
    public String themeColor;
    /**
     * Holds the bytes of the attribute text in the platform default charset rather than a parsed
     * number, so a two-character value gives a two-element array in ASCII-compatible charsets.
     */
    public byte[] themeTint;
    public byte[] themeShade;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "val";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.value = new String(value);
        }
        localName = "color";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.color = new String(value);
        }
        localName = "themeColor";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.themeColor = new String(value);
        }
        localName = "themeTint";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.themeTint = new String(value).getBytes();
        }
        localName = "themeShade";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.themeShade = new String(value).getBytes();
        }
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        // Any child name throws, so an underline element must be empty.
        throw new RuntimeException("Element 'CT_Underline' sholdn't have child element '"
                + qName + "'!");
    }
}
