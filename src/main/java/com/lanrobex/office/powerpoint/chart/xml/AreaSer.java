/*
 * Holds the children of a CT_AreaSer element. createChild maps each child name to a new node,
 * keeps it in a field or appends it to a list, and returns that same node. dPt, trendline and
 * errBars may repeat and collect in lists. The other children are single fields that stay null
 * until their element appears. Attributes on the element itself are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AreaSer extends XmlElementNode {
    public CategoryData cat;
    public List<DPt> dataPoints;
    public DLbls dataLabels;
    public List<ErrBars> errorBars;
    public ExtensionList extList;
    public UnsignedInt idx;
    public UnsignedInt order;
    public PictureOptions pictureOptions;
    public SeriesText seriesText;
    public ShapeProperties spPr;
    public List<Trendline> trendlines;
    public NumDataSource val;

    /**
     * The three repeating children get their lists up front, so they are empty rather than null
     * when the element has none of them.
     */
    public AreaSer() {
        this.dataPoints = new ArrayList();
        this.trendlines = new ArrayList();
        this.errorBars = new ArrayList();
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        // Names are matched exactly and case-sensitively. A second idx, order, tx, spPr,
        // pictureOptions, dLbls, cat, val or extLst replaces the node made for the first.
        if ("idx".equals(name)) {
            this.idx = new UnsignedInt();
            return this.idx;
        } else if ("order".equals(name)) {
            this.order = new UnsignedInt();
            return this.order;
        } else if ("tx".equals(name)) {
            this.seriesText = new SeriesText();
            return this.seriesText;
        } else if ("spPr".equals(name)) {
            this.spPr = new ShapeProperties();
            return this.spPr;
        } else if ("pictureOptions".equals(name)) {
            this.pictureOptions = new PictureOptions();
            return this.pictureOptions;
        } else if ("dPt".equals(name)) {
            // Repeating children are appended in document order, so dPt, dPt, trendline gives
            // dataPoints of size 2 and trendlines of size 1.
            DPt dataPoint = new DPt();
            this.dataPoints.add(dataPoint);
            return dataPoint;
        } else if ("dLbls".equals(name)) {
            this.dataLabels = new DLbls();
            return this.dataLabels;
        } else if ("trendline".equals(name)) {
            Trendline trendline = new Trendline();
            this.trendlines.add(trendline);
            return trendline;
        } else if ("errBars".equals(name)) {
            ErrBars errBars = new ErrBars();
            this.errorBars.add(errBars);
            return errBars;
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
            // Any unlisted name, including a misspelt one, stops parsing with an unchecked
            // exception instead of being skipped.
            throw new RuntimeException("Element 'CT_AreaSer' sholdn't have child element '" + name + "'!");
        }
    }
}
