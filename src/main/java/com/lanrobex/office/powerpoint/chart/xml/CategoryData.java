/*
 * Models an element whose children supply category data from one of five sources: a multi-level
 * string reference, a number reference, a number literal, a string reference or a string literal.
 * createChild creates the node for the named child, keeps it in the matching field and returns it;
 * there are no attributes to read.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CategoryData extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("multiLvlStrRef".equals(name)) {
			multiLevelStrRef = new MultiLvlStrRef();
			return multiLevelStrRef;
		} else if ("numRef".equals(name)) {
			numRef = new NumRef();
			return numRef;
		} else if ("numLit".equals(name)) {
			numLit = new NumData();
			return numLit;
		} else if ("strRef".equals(name)) {
			strRef = new StringReference();
			return strRef;
		} else if ("strLit".equals(name)) {
			strLit = new StringData();
			return strLit;
		} else {
			// Any other child name, null included, throws an unchecked RuntimeException rather
			// than a SAXException.
			throw new RuntimeException("Element 'CT_AxDataSource' sholdn't have child element '" + name + "'!");
		}
	}

	public MultiLvlStrRef multiLevelStrRef;
	public NumRef numRef;
	public NumData numLit;
	public StringReference strRef;
	public StringData strLit;

}
