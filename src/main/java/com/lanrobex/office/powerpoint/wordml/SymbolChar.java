/*
 * Holds a symbol element's optional font and char attributes; createChild rejects every child by
 * throwing.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Sym
 */
public final class SymbolChar extends XmlElementNode {
    public String fontName;
    /**
     * Holds the bytes of the char attribute's text in the platform default charset, not the
     * numeric code it spells; it is null when the attribute is absent.
     */
    public byte[] charCode;

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {
        String localName = "font";
        String namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        String value = attributes.getValue(namespace, localName);
        // Both attributes are optional here, so either field may be null after reading.
        if (value != null) {
            this.fontName = new String(value);
        }
        localName = "char";
        namespace = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
        value = attributes.getValue(namespace, localName);
        if (value != null) {
            this.charCode = new String(value).getBytes();
        }
    }

    @Override
    public final XmlElementNode createChild(String qName) {
        throw new RuntimeException("Element 'CT_Sym' sholdn't have child element '"
                + qName + "'!");
    }
}
