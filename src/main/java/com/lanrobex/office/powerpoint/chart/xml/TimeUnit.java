/*
 * Parse-tree node that keeps the val attribute of a time unit element as a string, defaulting to
 * "days", and rejects every child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_TimeUnit"> </complexType>
 */
public final class TimeUnit extends XmlElementNode {

    // days
    // months
    // years
    public String unit = "days";

    public TimeUnit() {
    }

    /**
     * An absent "val" leaves the "days" default in place; other strings are stored as given.
     */
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        // The empty namespace URI makes this match a val attribute that has no namespace.
        String value = attrs.getValue("", "val");
        if (value != null) {
            this.unit = new String(value);
        }
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        // The element takes no children, so any child name throws.
        throw new RuntimeException("Element 'CT_TimeUnit' sholdn't have child element '" + localName + "'!");
    }
}
