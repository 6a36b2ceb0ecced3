/*
 * Holds the val attribute of a CT_OfPieType element in pieType; no child elements are allowed.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OfPieType extends XmlElementNode {
    public String pieType;

    public OfPieType() {
        // pieType is "pie" until readAttributes finds a val attribute, so an element without val
        // keeps that default.
        this.pieType = "pie";
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
        String pieType2 = reader.getValue("", "val");
        if (pieType2 != null) {
            this.pieType = new String(pieType2);
        }
    }

    @Override
    public final XmlElementNode createChild(String name) {
        throw new RuntimeException("Element 'CT_OfPieType' sholdn't have child element '" + name + "'!");
    }
}
