/*
 * Collects the pivotFmt children of a CT_PivotFmts element into a list, ignoring attributes.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PivotFmts extends XmlElementNode {
    public List<PivotFmt> pivotFmts;

    public PivotFmts() {
        // The list starts empty and grows in document order, so two pivotFmt elements give a list
        // of size 2; any other child name throws.
        this.pivotFmts = new ArrayList();
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        if ("pivotFmt".equals(name)) {
            PivotFmt pivotFmt = new PivotFmt();
            this.pivotFmts.add(pivotFmt);
            return pivotFmt;
        }
        throw new RuntimeException("Element 'CT_PivotFmts' sholdn't have child element '" + name + "'!");
    }
}
