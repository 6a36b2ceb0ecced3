/*
 * Gathers the children of a CT_OfPieChart element. createChild builds the node for each child
 * name, records it and hands back the same node, so anything later stored in it is reachable from
 * this chart. ser and serLines repeat and accumulate in series and serLines in document order. The
 * rest are single fields, left null when absent and overwritten when repeated. Attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OfPieChart extends XmlElementNode {
    public BooleanValue varyColors;
    public DLbls dataLabels;
    public OfPieType ofPieType;
    public SplitType splitType;
    /**
     * Both lists are created with the object, so they are empty rather than null when no ser or
     * serLines child appears.
     */
    public List<ChartLines> serLines = new ArrayList();
    public GapAmount gapWidth;
    public List<PieSer> series = new ArrayList();
    public DoubleValue splitPos;
    public CustSplitHandler customSplit;
    public SecondPieSize secondPieSize;
    public ExtensionList extList;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        if ("ofPieType".equals(name)) {
            this.ofPieType = new OfPieType();
            return this.ofPieType;
        } else if ("varyColors".equals(name)) {
            this.varyColors = new BooleanValue();
            return this.varyColors;
        } else if ("ser".equals(name)) {
            // Three ser elements give series of size 3, in the order they were read.
            PieSer ser = new PieSer();
            this.series.add(ser);
            return ser;
        } else if ("dLbls".equals(name)) {
            this.dataLabels = new DLbls();
            return this.dataLabels;
        } else if ("gapWidth".equals(name)) {
            this.gapWidth = new GapAmount();
            return this.gapWidth;
        } else if ("splitType".equals(name)) {
            this.splitType = new SplitType();
            return this.splitType;
        } else if ("splitPos".equals(name)) {
            this.splitPos = new DoubleValue();
            return this.splitPos;
        } else if ("custSplit".equals(name)) {
            this.customSplit = new CustSplitHandler();
            return this.customSplit;
        } else if ("secondPieSize".equals(name)) {
            this.secondPieSize = new SecondPieSize();
            return this.secondPieSize;
        } else if ("serLines".equals(name)) {
            ChartLines serLine = new ChartLines();
            this.serLines.add(serLine);
            return serLine;
        } else if ("extLst".equals(name)) {
            this.extList = new ExtensionList();
            return this.extList;
        } else {
            // An unlisted child name, for example a misspelt one, ends parsing with an unchecked
            // exception.
            throw new RuntimeException("Element 'CT_OfPieChart' sholdn't have child element '" + name + "'!");
        }
    }
}
