/*
 * Parses the properties of a math accent: each recognized child element becomes a new node, which
 * is stored in a field and handed back to the parser so it can fill the node from the element's
 * own attributes and children.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AccentPr extends XmlElementNode {
    public Char chr;
    public CtrlPr ctrlPr;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    }

    /**
     * Matches on the local name plus the math namespace. A repeated child replaces the earlier
     * node, and an unknown one aborts with a RuntimeException naming the child.
     */
    @Override
    public final XmlElementNode findChild(String uri, String name) {
        XmlElementNode ret = null;
        if ("chr".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            this.chr = new Char();
            ret = this.chr;
        } else if ("ctrlPr".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            this.ctrlPr = new CtrlPr();
            ret = this.ctrlPr;
        } else {
            throw new RuntimeException("Element 'CT_AccPr' sholdn't have child element '" + name + "'!");
        }
        return ret;
    }

    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }
}
