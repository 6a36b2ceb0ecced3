/*
 * Stores the val attribute of a limit-location leaf element as text without checking it against
 * the listed values, and rejects every child element by throwing.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

// 此元素开始用于指定函数极限位置的值。
public final class LimitLocation extends XmlElementNode {

    // xml schema type 为 ST_LimLoc 类型。
    // subSup: 子/超
    // undOvr: 下/上
    public String value;

    public LimitLocation() {
        super();
    }

    @Override
    public void readAttributes(Attributes attrs) throws SAXException {
        String value = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        // new String(value) throws NullPointerException when the val attribute is absent, since
        // getValue then returns null.
        this.value = new String(value);
    }

    @Override
    public XmlElementNode findChild(String namespace, String localName) {
        throw new RuntimeException("Element 'CT_LimLoc' sholdn't have child element '" + localName + "'!");
    }

    @Override
    public XmlElementNode createChild(String localName) {
        return findChild(null, localName);
    }
}
