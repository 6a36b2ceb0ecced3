/*
 * Stores the required val attribute of a ruby alignment element as raw text, with no check against
 * allowed values, and allows no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RubyAlign extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String val;
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
        // A missing val attribute leaves val null, and the String copy throws
        // NullPointerException.
        this.value = new String(val);
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_RubyAlign' sholdn't have child element '" + name + "'!");
    }

    public String value;
}
