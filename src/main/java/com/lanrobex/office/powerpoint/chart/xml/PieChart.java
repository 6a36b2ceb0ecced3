/*
 * Collects the children of a CT_PieChart element, handled as in Pie3DChart plus a firstSliceAng
 * child. Repeated ser elements accumulate in series in document order, while varyColors, dLbls,
 * firstSliceAng and extLst are single fields overwritten on repeat.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PieChart extends XmlElementNode {
    public DLbls dataLabels;
    public ExtensionList extList;
    public FirstSliceAng firstSliceAng;
    public List<PieSer> series;
    public BooleanValue varyColors;

    public PieChart() {
        // The list exists from construction, so callers see an empty list rather than null when no
        // ser element appears.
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
        } else if ("firstSliceAng".equals(name)) {
            this.firstSliceAng = new FirstSliceAng();
            return this.firstSliceAng;
        } else if ("extLst".equals(name)) {
            this.extList = new ExtensionList();
            return this.extList;
        } else {
            // Unknown child names abort parsing with an unchecked exception.
            throw new RuntimeException("Element 'CT_PieChart' sholdn't have child element '" + name + "'!");
        }
    }
}
