/*
 * Gathers the children of a CT_PieSer element: createChild turns each child name into a new node,
 * keeps it in a field and returns the same node. Only dPt repeats, appending to dataPoints in
 * document order. idx, order, tx, spPr, explosion, dLbls, cat, val and extLst are single fields,
 * null when absent and replaced when repeated. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PieSer extends XmlElementNode {
    public CategoryData cat;
    public List<DPt> dataPoints;
    public DLbls dataLabels;
    public ExtensionList extList;
    public UnsignedInt explosion;
    public UnsignedInt idx;
    public UnsignedInt order;
    public SeriesText seriesText;
    public ShapeProperties spPr;
    public NumDataSource val;

    public PieSer() {
        // dataPoints is created up front, so it is empty rather than null for a series without dPt
        // children.
        this.dataPoints = new ArrayList();
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        if ("idx".equals(name)) {
            this.idx = new UnsignedInt();
            return this.idx;
        } else if ("order".equals(name)) {
            this.order = new UnsignedInt();
            return this.order;
        } else if ("tx".equals(name)) {
            // The child tagged tx is kept in seriesText; here, as with dPt and dLbls, the field
            // name differs from the element name.
            this.seriesText = new SeriesText();
            return this.seriesText;
        } else if ("spPr".equals(name)) {
            this.spPr = new ShapeProperties();
            return this.spPr;
        } else if ("explosion".equals(name)) {
            this.explosion = new UnsignedInt();
            return this.explosion;
        } else if ("dPt".equals(name)) {
            DPt dataPoint = new DPt();
            this.dataPoints.add(dataPoint);
            return dataPoint;
        } else if ("dLbls".equals(name)) {
            this.dataLabels = new DLbls();
            return this.dataLabels;
        } else if ("cat".equals(name)) {
            this.cat = new CategoryData();
            return this.cat;
        } else if ("val".equals(name)) {
            this.val = new NumDataSource();
            return this.val;
        } else if ("extLst".equals(name)) {
            this.extList = new ExtensionList();
            return this.extList;
        } else {
            // Any other child, such as the trendline or errBars elements that AreaSer accepts,
            // throws here instead.
            throw new RuntimeException("Element 'CT_PieSer' sholdn't have child element '" + name + "'!");
        }
    }
}
