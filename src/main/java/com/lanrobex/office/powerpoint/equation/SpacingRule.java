/*
 * Reads a numeric spacing rule from the val attribute into a BigInteger and rejects any children.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SpacingRule extends XmlElementNode {
    public BigInteger val;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        String t = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // The text goes through Long.parseLong first, so a missing, non-numeric or
        // out-of-long-range value throws a NumberFormatException. For example, "2" gives
        // BigInteger 2.
        this.val = BigInteger.valueOf(Long.parseLong(t));
    }

    @Override
    public final XmlElementNode findChild(String uri, String name) {
        throw new RuntimeException("Element 'CT_SpacingRule' sholdn't have child element '" + name + "'!");
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }

}
