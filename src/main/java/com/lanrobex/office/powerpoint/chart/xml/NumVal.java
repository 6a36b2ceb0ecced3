/*
 * Reads one CT_NumVal element: its required idx and optional formatCode attributes, plus a single
 * v child stored as value.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumVal extends XmlElementNode {
    public XString value;
    public long index;
    public String formatCode;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        // idx is required: a missing or non-numeric value makes Long.parseLong throw
        // NumberFormatException, while "3" gives index 3.
        this.index = Long.parseLong(reader.getValue("", "idx"));
        String formatCode2 = reader.getValue("", "formatCode");
        // formatCode stays null when the attribute is absent.
        if (formatCode2 != null) {
            this.formatCode = new String(formatCode2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        if ("v".equals(name)) {
            this.value = new XString();
            return this.value;
        }
        throw new RuntimeException("Element 'CT_NumVal' sholdn't have child element '" + name + "'!");
    }
}
