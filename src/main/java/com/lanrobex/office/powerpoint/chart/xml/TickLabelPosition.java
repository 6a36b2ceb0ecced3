/*
 * Reads an optional "val" attribute into position and keeps "nextTo" when it is absent; child
 * elements are never accepted.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_TickLblPos"> </complexType>
 */
public final class TickLabelPosition extends XmlElementNode {

    // value of the "val" attribute, "nextTo" when it is absent
    public String position = "nextTo";

    public TickLabelPosition() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String value = attrs.getValue("", "val");
        // Only a missing attribute keeps the default; any value that is present replaces it
        // without a check.
        if (value != null) {
            this.position = new String(value);
        }
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        // Every child name throws.
        throw new RuntimeException("Element 'CT_TickLblPos' sholdn't have child element '" + localName + "'!");
    }
}
