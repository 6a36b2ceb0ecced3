/*
 * Holds the val attribute of a CT_Orientation element as a string; no child elements are accepted.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Orientation extends XmlElementNode {
    public String orientation;

    public Orientation() {
        // Defaults to "minMax" and stays so unless val is present; any value that is present is
        // stored without a check.
        this.orientation = "minMax";
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String orientation2 = reader.getValue("", "val");
        if (orientation2 != null) {
            this.orientation = new String(orientation2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Orientation' sholdn't have child element '" + name + "'!");
    }
}
