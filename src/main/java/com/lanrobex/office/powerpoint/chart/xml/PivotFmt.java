/*
 * Collects the children of a CT_PivotFmt element into six single fields: idx, spPr, txPr, marker,
 * dLbl and extLst. Each field is null until its element appears and is replaced by a repeat.
 * Attributes are ignored, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PivotFmt extends XmlElementNode {
    public DataLabelHandler dLbl;
    public ExtensionList extList;
    public UnsignedInt idx;
    public Marker marker;
    public ShapeProperties spPr;
    public TextBody txPr;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        if ("idx".equals(name)) {
            this.idx = new UnsignedInt();
            return this.idx;
        } else if ("spPr".equals(name)) {
            // spPr and txPr use ShapeProperties and TextBody from the drawing style package rather
            // than types from this package.
            this.spPr = new ShapeProperties();
            return this.spPr;
        } else if ("txPr".equals(name)) {
            this.txPr = new TextBody();
            return this.txPr;
        } else if ("marker".equals(name)) {
            this.marker = new Marker();
            return this.marker;
        } else if ("dLbl".equals(name)) {
            this.dLbl = new DataLabelHandler();
            return this.dLbl;
        } else if ("extLst".equals(name)) {
            this.extList = new ExtensionList();
            return this.extList;
        } else {
            throw new RuntimeException("Element 'CT_PivotFmt' sholdn't have child element '" + name + "'!");
        }
    }
}
