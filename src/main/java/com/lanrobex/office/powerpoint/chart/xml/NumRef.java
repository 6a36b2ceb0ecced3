/*
 * Collects the f, numCache and extLst children of a CT_NumRef element into formula, numCache and
 * extList. A repeated child replaces the earlier node, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumRef extends XmlElementNode {
    public NumData numCache;
    public StringType formula;
    public ExtensionList extList;

    @Override
    public final void readAttributes(Attributes reader) throws SAXException {
    }

    @Override
    public final XmlElementNode createChild(String name) {
        // The formula is the element named f; any name other than f, numCache or extLst throws.
        if ("f".equals(name)) {
            this.formula = new StringType();
            return this.formula;
        } else if ("numCache".equals(name)) {
            this.numCache = new NumData();
            return this.numCache;
        } else if ("extLst".equals(name)) {
            this.extList = new ExtensionList();
            return this.extList;
        } else {
            throw new RuntimeException("Element 'CT_NumRef' sholdn't have child element '" + name + "'!");
        }
    }
}
