/*
 * Parses the required numeric "val" attribute into a long and forbids child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_UnsignedInt"> </complexType>
 */
public final class UnsignedInt extends XmlElementNode {

    /**
     * A long holds the full unsigned 32-bit range, for example 4294967295, which would overflow an
     * int.
     */
    public long value;

    public UnsignedInt() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {

        // A missing or non-numeric val makes Long.parseLong throw NumberFormatException.
        this.value = Long.parseLong(attrs.getValue("", "val"));
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        throw new RuntimeException("Element 'CT_UnsignedInt' sholdn't have child element '" + localName + "'!");
    }
}
