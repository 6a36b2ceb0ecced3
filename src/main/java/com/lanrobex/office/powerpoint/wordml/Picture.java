/*
 * Models a picture element that has no attributes and up to two kinds of child, a movie
 * relationship and a control. createChild builds the node for the name, stores it in the field and
 * returns that same object.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Picture extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {

    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        // A repeated movie or control element replaces the earlier node, so only the last one
        // stays reachable from this object.
        if ("movie".equals(name)) {
            this.movie = new Relationship();
            child = this.movie;
        } else if ("control".equals(name)) {
            control = new Control();
            child = control;
        } else {
            throw new RuntimeException("Element 'CT_Picture' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    public Relationship movie;
    public Control control;
}
