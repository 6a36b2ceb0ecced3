/*
 * Collects the children of a CT_Pie3DChart element. varyColors, dLbls and extLst fill single
 * fields, each overwritten if repeated, while every ser child is appended to series in document
 * order. Attributes are ignored, and other child names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Pie3DChart extends XmlElementNode {
    public DLbls dataLabels;
    public ExtensionList extList;
    public List<PieSer> series;
    public BooleanValue varyColors;

    public Pie3DChart() {
        // series starts empty, so a chart with no ser children yields an empty list, not null.
        this.series = new ArrayList();
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        if ("varyColors".equals(name)) {
            this.varyColors = new BooleanValue();
            return this.varyColors;
        } else if ("ser".equals(name)) {
            PieSer ser = new PieSer();
            this.series.add(ser);
            return ser;
        } else if ("dLbls".equals(name)) {
            this.dataLabels = new DLbls();
            return this.dataLabels;
        } else if ("extLst".equals(name)) {
            this.extList = new ExtensionList();
            return this.extList;
        } else {
            throw new RuntimeException("Element 'CT_Pie3DChart' sholdn't have child element '" + name + "'!");
        }
    }
}
