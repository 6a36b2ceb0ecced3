/*
 * Reads an integer val attribute into a primitive long and rejects any child element.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UnsignedInteger extends XmlElementNode {
    public long val;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        // Long.parseLong does the conversion, so "12" gives 12. A missing attribute, or one beyond
        // Long.MAX_VALUE, throws a NumberFormatException. val stays 0 until this runs.
        this.val = Long.parseLong(attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val"));
    }

    @Override
    public final XmlElementNode findChild(String uri, String name) {
        throw new RuntimeException("Element 'CT_UnSignedInteger' sholdn't have child element '" + name + "'!");
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }

}
