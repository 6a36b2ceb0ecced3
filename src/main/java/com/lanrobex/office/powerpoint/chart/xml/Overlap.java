/*
 * Holds the integer val attribute of a CT_Overlap element, which has no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Overlap extends XmlElementNode {
    public int overlap;

    public Overlap() {
        this.overlap = 0;
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String overlap2 = reader.getValue("", "val");
        if (overlap2 != null) {
            // An absent val keeps 0. "-25" becomes -25, since no range is enforced here, and text
            // that is not an int throws NumberFormatException.
            this.overlap = Integer.parseInt(overlap2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Overlap' sholdn't have child element '" + name + "'!");
    }
}
