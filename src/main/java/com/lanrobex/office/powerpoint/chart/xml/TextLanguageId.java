/*
 * Keeps the "val" attribute of a language-id element in languageId and rejects every child
 * element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_TextLanguageID"> </complexType>
 */
public final class TextLanguageId extends XmlElementNode {

    /**
     * Null until readAttributes runs; unlike TickMark and its siblings, this class sets no
     * default.
     */
    public String languageId;

    public TextLanguageId() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        // The lookup uses an empty namespace URI, which matches an unprefixed attribute.
        String value = attrs.getValue("", "val");
        this.languageId = new String(value);
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        throw new RuntimeException("Element 'CT_TextLanguageID' sholdn't have child element '" + localName + "'!");
    }
}
