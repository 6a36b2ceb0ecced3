/*
 * Holds the children of a CT_NumDataSource element, which may carry a numRef node, a numLit node,
 * or both, since nothing here makes them exclusive; attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumDataSource extends XmlElementNode {
    public NumData numLit;
    public NumRef numRef;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        // A repeated numRef or numLit overwrites the node created earlier.
        if ("numRef".equals(name)) {
            this.numRef = new NumRef();
            return this.numRef;
        } else if ("numLit".equals(name)) {
            this.numLit = new NumData();
            return this.numLit;
        } else {
            throw new RuntimeException("Element 'CT_NumDataSource' sholdn't have child element '" + name + "'!");
        }
    }
}
