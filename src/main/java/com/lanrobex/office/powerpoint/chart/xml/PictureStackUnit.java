/*
 * Holds the numeric val attribute of a CT_PictureStackUnit element; children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PictureStackUnit extends XmlElementNode {
    public double value;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        // val is required, since Double.parseDouble throws NullPointerException for a missing
        // attribute; val="1.5" gives 1.5.
        this.value = Double.parseDouble(reader.getValue("", "val"));
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_PictureStackUnit' sholdn't have child element '" + name + "'!");
    }
}
