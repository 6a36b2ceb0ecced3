/*
 * Collects the name, fmtId and extLst children of a CT_PivotSource element; attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PivotSource extends XmlElementNode {
    public UnsignedInt fmtId;
    public List<ExtensionList> extList;
    public XString name;

    public PivotSource() {
        // Unlike the other classes here, extLst repeats into a list, which starts empty. name and
        // fmtId are single fields replaced on repeat.
        this.extList = new ArrayList();
    }

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    /**
     * The element name arrives as name2, so name below means the XString field.
     */
    @Override
    public final XmlElementNode createChild(String name2) {
        if ("name".equals(name2)) {
            this.name = new XString();
            return this.name;
        } else if ("fmtId".equals(name2)) {
            this.fmtId = new UnsignedInt();
            return this.fmtId;
        } else if ("extLst".equals(name2)) {
            ExtensionList ext = new ExtensionList();
            this.extList.add(ext);
            return ext;
        } else {
            throw new RuntimeException("Element 'CT_PivotSource' sholdn't have child element '" + name2 + "'!");
        }
    }
}
