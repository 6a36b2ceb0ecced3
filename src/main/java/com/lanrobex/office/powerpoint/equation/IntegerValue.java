/*
 * Reads the math-namespace val attribute of a leaf element into a signed BigInteger; it accepts no
 * children, so findChild and createChild always throw.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// val元素： Integer（带符号整数） 类型
public final class IntegerValue extends XmlElementNode {

    public BigInteger value;

    @Override
    public void readAttributes(Attributes attrs) throws SAXException {
        // Parsing goes through Long.parseLong, so "-3" becomes -3, while a missing val or text
        // outside long range throws NumberFormatException.
        value = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val")));
    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        throw new RuntimeException("Element 'CT_Integer2' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
