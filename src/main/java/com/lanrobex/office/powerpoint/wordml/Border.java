/*
 * Holds one border element's attributes after parsing. readAttributes copies each attribute from
 * the WordprocessingML main namespace into a public field, and createChild rejects every child
 * element by throwing. Text attributes stay strings. The two theme adjustment attributes are kept
 * as the bytes of their text, and sz and space become BigInteger values parsed through long.
 * Fields for optional attributes that are absent stay null.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Border.
 */
public final class Border extends XmlElementNode {
    public String value;
    public String color;
    public String themeColor;
    /**
     * Holds the bytes of the attribute's text in the platform default charset, not a parsed
     * number, so a two-character value gives one byte per character in ASCII-compatible charsets.
     */
    public byte[] themeTint;
    public byte[] themeShade;
    public BigInteger size;
    public BigInteger space;
    public String shadow;
    public String frame;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "val";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        // val has no null check, so a border with no val attribute makes new String(null) throw
        // NullPointerException and the remaining attributes are never read.
        this.value = new String(value);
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
        localName = "sz";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            // The value is parsed as a long first, so it must be a plain decimal that fits in a
            // long: "4" gives 4, while "4.5" or a value past Long.MAX_VALUE throws
            // NumberFormatException.
            this.size = BigInteger.valueOf(Long.parseLong(value));
        }
        localName = "space";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.space = BigInteger.valueOf(Long.parseLong(value));
        }
        localName = "shadow";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.shadow = new String(value);
        }
        localName = "frame";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.frame = new String(value);
        }
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        // No child element is allowed: any name, prefixed or not, ends parsing of this element
        // with a RuntimeException that names it.
        throw new RuntimeException("Element 'CT_Border' sholdn't have child element '"
                + qName + "'!");
    }
}
