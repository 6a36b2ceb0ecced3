/*
 * Holds a multi-level string reference: a formula text node, a cached copy of the data as
 * MultiLvlStrData, and extensions. createChild creates each one and returns it for the caller to
 * fill.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.schema.datatypes.StringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MultiLvlStrRef extends XmlElementNode {

	public StringType formula;
	public MultiLvlStrData multiLvlStrCache;
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		// The child named f fills formula. A repeated child replaces the earlier node in its
		// field, and unknown names throw.
		if ("f".equals(qName)) {
			this.formula = new StringType();
			return formula;
		} else if ("multiLvlStrCache".equals(qName)) {
			this.multiLvlStrCache = new MultiLvlStrData();
			return multiLvlStrCache;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			throw new RuntimeException(
					"Element 'CT_MultiLvlStrRef' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
