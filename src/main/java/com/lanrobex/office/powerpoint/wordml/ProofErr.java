/*
 * Reads the single required type attribute of a proofing-error marker and accepts no children.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ProofErr extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String val;
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
        // With no type attribute, val is null and copying it throws NullPointerException rather
        // than leaving type null.
        this.type = new String(val);
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_ProofErr' sholdn't have child element '" + name + "'!");
    }

    public String type;
}
