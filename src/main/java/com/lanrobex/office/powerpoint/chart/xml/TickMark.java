/*
 * Stores a tick-mark kind from the optional "val" attribute, with "cross" as the default, and
 * forbids child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_TickMark"> </complexType>
 */
public final class TickMark extends XmlElementNode {

    // value of the "val" attribute, "cross" when it is absent
    public String mark = "cross";

    public TickMark() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String value = attrs.getValue("", "val");
        // Same pattern as TickLabelPosition: null means the attribute is absent and the default
        // stays, and the value is not checked against any list of allowed words.
        if (value != null) {
            this.mark = new String(value);
        }
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        // Any child throws.
        throw new RuntimeException("Element 'CT_TickMark' sholdn't have child element '" + localName + "'!");
    }
}
