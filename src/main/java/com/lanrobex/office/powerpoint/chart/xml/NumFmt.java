/*
 * Reads the formatCode and sourceLinked attributes of a CT_NumFmt element, which allows no child
 * elements.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumFmt extends XmlElementNode {
    public String formatCode;
    public boolean sourceLinked;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        // formatCode is required: getValue returns null for a missing attribute, and copying null
        // throws NullPointerException.
        String formatCode2 = reader.getValue("", "formatCode");
        this.formatCode = new String(formatCode2);
        String sourceLinked2 = reader.getValue("", "sourceLinked");
        if (sourceLinked2 != null) {
            // Either true in any letter case or 1 gives true, so "1" and "TRUE" yield true and "0"
            // yields false; when the attribute is absent the field keeps false.
            this.sourceLinked = Boolean.parseBoolean(sourceLinked2) || "1".equals(sourceLinked2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_NumFmt' sholdn't have child element '" + name + "'!");
    }
}
