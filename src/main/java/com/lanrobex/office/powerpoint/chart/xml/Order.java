/*
 * Holds the integer val attribute of a CT_Order element, which takes no child elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Order extends XmlElementNode {
    public long order;

    public Order() {
        // order defaults to 2. A val such as "4" replaces it, and a non-numeric val throws
        // NumberFormatException.
        this.order = 2;
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String order2 = reader.getValue("", "val");
        if (order2 != null) {
            this.order = Long.parseLong(order2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Order' sholdn't have child element '" + name + "'!");
    }
}
