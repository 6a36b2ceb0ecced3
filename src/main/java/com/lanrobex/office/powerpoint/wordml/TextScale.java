/*
 * Reads the optional val attribute of a text scale element into a BigInteger; any child element
 * throws.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextScale
 */
public final class TextScale extends XmlElementNode {
    public BigInteger scale;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "val";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        if (value != null) {
            // The value is parsed through long: "150" gives 150, while text that is not a plain
            // decimal integer or exceeds the long range throws NumberFormatException; an absent
            // val leaves scale null.
            this.scale = BigInteger.valueOf(Long.parseLong(value));
        }
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        throw new RuntimeException("Element 'CT_TextScale' sholdn't have child element '"
                + qName + "'!");
    }
}
