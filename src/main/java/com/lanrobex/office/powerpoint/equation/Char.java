/*
 * Reads one character-valued element: readAttributes copies its math-namespace val attribute into
 * character, and any child element is rejected.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Char extends XmlElementNode {
    public String character;

    /**
     * The attribute is required here. If it is absent, getValue returns null and the String copy
     * constructor throws a NullPointerException.
     */
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        String t = attr.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
        this.character = new String(t);
    }

    @Override
    public final XmlElementNode findChild(String uri, String name) {
        throw new RuntimeException("Element 'CT_Char' sholdn't have child element '" + name + "'!");
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }

}
