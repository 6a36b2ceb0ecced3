/*
 * Reads one math-namespace val attribute into a BigInteger and accepts no child elements, so any
 * nested tag makes this node throw.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// val元素： UnsignedByte（无符号字节） 类型
public final class ByteValue extends XmlElementNode {
    public BigInteger value;

    @Override
    public void readAttributes(Attributes attrs) throws SAXException {
        // The val text is parsed as a decimal long first, so "12" becomes 12; a missing attribute
        // or text beyond long range throws NumberFormatException.
        value = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val")));

    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        throw new RuntimeException("Element 'CT_Integer255' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
