/*
 * Holds the integer val attribute of a CT_Period element; children are rejected.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Period extends XmlElementNode {
    public long period;

    public Period() {
        // period is 2 unless val is present. val="12" gives 12, and a non-numeric val throws
        // NumberFormatException.
        this.period = 2;
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String period2 = reader.getValue("", "val");
        if (period2 != null) {
            this.period = Long.parseLong(period2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_Period' sholdn't have child element '" + name + "'!");
    }
}
