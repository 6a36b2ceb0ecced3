/*
 * Keeps the string value of an element's "val" attribute in position, read by readAttributes; no
 * default is set, so position is null until then. createChild rejects any child element by
 * throwing.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <complexType name="CT_AxPos"> </complexType>
 */
public final class AxisPosition extends XmlElementNode {

    // value of the "val" attribute
    public String position;

    public AxisPosition() {
    }

    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        // The lookup uses an empty namespace URI, so only an unprefixed val attribute matches.
        String value = attrs.getValue("", "val");
        this.position = new String(value);
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        // Every child is an error, whatever its name; the message gives the schema type and the
        // child's local name.
        throw new RuntimeException("Element 'CT_AxPos' sholdn't have child element '" + localName + "'!");
    }
}
