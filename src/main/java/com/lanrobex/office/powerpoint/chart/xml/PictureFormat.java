/*
 * Holds the string val attribute of a CT_PictureFormat element; no children are allowed.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PictureFormat extends XmlElementNode {
    public String value;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        // val is required: when it is absent, getValue returns null and copying it throws
        // NullPointerException.
        this.value = new String(reader.getValue("", "val"));
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_PictureFormat' sholdn't have child element '" + name + "'!");
    }
}
