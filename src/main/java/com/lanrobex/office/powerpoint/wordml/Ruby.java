/*
 * Models a ruby element as three optional children: its properties, the rt text and the rubyBase
 * text. No attributes are read.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Ruby extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {

    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        if ("rubyPr".equals(name)) {
            rubyProperties = new RubyProperties();
            child = rubyProperties;
        } else if ("rt".equals(name)) {
            rubyText = new ParagraphContent();
            child = rubyText;
        } else if ("rubyBase".equals(name)) {
            rubyBase = new ParagraphContent();
            child = rubyBase;
        } else {
            throw new RuntimeException("Element 'CT_Ruby' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    public RubyProperties rubyProperties;
    public ParagraphContent rubyText;
    public ParagraphContent rubyBase;
}
