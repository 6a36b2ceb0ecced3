/*
 * Models a placeholder element whose only allowed child is docPart; its attributes are ignored.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Placeholder extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {

    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        // The returned StringValue is the same object kept in docPart, so values later read into
        // it appear here. A second docPart replaces the first.
        if ("docPart".equals(name)) {
            docPart = new StringValue();
            child = docPart;
        } else {
            throw new RuntimeException("Element 'CT_Placeholder' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    public StringValue docPart;
}
