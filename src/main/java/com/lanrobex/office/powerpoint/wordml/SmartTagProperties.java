/*
 * Collects the attr children of a smart tag properties element in document order. The element
 * reads no attributes of its own, and any child other than attr makes createChild throw.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_SmartTagPr
 */
public final class SmartTagProperties extends XmlElementNode {
    /**
     * Holds the attr child nodes; inside readAttributes the SAX Attributes parameter of the same
     * name hides this field and is ignored.
     */
    public List<Attr> attributes = new ArrayList<Attr>();

    @Override
    public final void readAttributes(Attributes attributes) throws SAXException {

    }

    @Override
    public final XmlElementNode createChild(String qName) {
        XmlElementNode child;
        if ("attr".equals(qName)) {
            Attr attr = new Attr();
            this.attributes.add(attr);
            child = attr;
        } else {
            throw new RuntimeException("Element 'CT_SmartTagPr' sholdn't have child element '"
                    + qName + "'!");
        }
        return child;
    }
}
