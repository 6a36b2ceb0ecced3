/*
 * Holds the integer val attribute of a CT_Perspective element, which takes no children.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Perspective extends XmlElementNode {
    public long perspective;

    public Perspective() {
        // Starts at 30 and is replaced only when val is present, so val="45" gives 45. No range is
        // enforced, and non-numeric text throws NumberFormatException.
        this.perspective = 30;
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String perspective2 = reader.getValue("", "val");
        if (perspective2 != null) {
            this.perspective = Long.parseLong(perspective2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Perspective' sholdn't have child element '" + name + "'!");
    }
}
