/*
 * Reads the optional "val" attribute into type, falls back to "linear" when it is absent, and
 * refuses every child element.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_TrendlineType"> </complexType>
 */
public final class TrendlineType extends XmlElementNode {

    // value of the "val" attribute, "linear" when it is absent
    public String type = "linear";

    public TrendlineType() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String value = attrs.getValue("", "val");
        // Only null counts as absent; any value that is present is stored as it is, with no check
        // against known trendline kinds.
        if (value != null) {
            this.type = new String(value);
        }
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        // Every child throws.
        throw new RuntimeException("Element 'CT_TrendlineType' sholdn't have child element '" + localName + "'!");
    }
}
