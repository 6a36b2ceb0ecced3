/*
 * Captures one id attribute from the relationships namespace and accepts no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Relationship extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String val;
        val = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
        // The id is required. An attribute with the same local name in the main WordprocessingML
        // namespace does not match, and a missing one throws NullPointerException here.
        this.relationshipId = new String(val);
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Rel' sholdn't have child element '" + name + "'!");
    }

    public String relationshipId;
}
