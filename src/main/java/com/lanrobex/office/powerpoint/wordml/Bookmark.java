/*
 * Holds the attributes of a bookmark element read from WordprocessingML markup. readAttributes
 * fills the public fields, and createChild rejects every child, so the node is always a leaf.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Bookmark extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {
        String val;
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
        // id is required. A missing attribute makes Long.parseLong throw NumberFormatException,
        // and so does text outside the long range; for example "42" becomes BigInteger 42.
        this.id = BigInteger.valueOf(Long.parseLong(val));
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
        if (val != null)
            this.displacedByCustomXml = new String(val);
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
        // colFirst and colLast stay null when absent and are parsed like id when present.
        if (val != null)
            this.colFirst = BigInteger.valueOf(Long.parseLong(val));
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
        if (val != null)
            this.colLast = BigInteger.valueOf(Long.parseLong(val));
        val = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
        // name is required. When it is absent, val is null and the String copy throws
        // NullPointerException instead of leaving name null.
        this.name = new String(val);
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Bookmark' sholdn't have child element '" + name + "'!");
    }

    public BigInteger id;
    public String displacedByCustomXml;
    public BigInteger colFirst;
    public BigInteger colLast;
    public String name;
}
