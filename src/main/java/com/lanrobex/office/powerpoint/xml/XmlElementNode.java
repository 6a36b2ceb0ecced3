/*
 * Base type for nodes of the parsed tree: each node reads its own attributes and creates its
 * children by local name, and the stack handlers drive these calls as elements open.
 */
package com.lanrobex.office.powerpoint.xml;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class XmlElementNode implements Serializable {

    public XmlElementNode findChild(String namespace, String localName) {
        return this.createChild(localName);
    }

    abstract public void readAttributes(Attributes attributes) throws SAXException;

    abstract public XmlElementNode createChild(String localName);

    protected static boolean safeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
