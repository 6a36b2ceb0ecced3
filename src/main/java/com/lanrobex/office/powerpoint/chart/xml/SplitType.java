/*
 * Reads one optional "val" attribute into splitType and keeps the preset "auto" when the attribute
 * is absent; every child element is rejected with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_SplitType"> </complexType>
 */
public final class SplitType extends XmlElementNode {

    // value of the "val" attribute, "auto" when it is absent
    public String splitType = "auto";

    public SplitType() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        {
            String value = attrs.getValue("", "val");
            // getValue returns null for a missing attribute, and skipping the assignment then
            // keeps the "auto" default instead of storing null.
            if (value != null) {

                this.splitType = new String(value);
            }
        }
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        // No child name is accepted.
        throw new RuntimeException("Element 'CT_SplitType' sholdn't have child element '" + localName + "'!");
    }
}
