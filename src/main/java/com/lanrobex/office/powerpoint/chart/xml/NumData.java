/*
 * Holds numeric data: an optional format code, a point count, a list of NumVal points and
 * extensions. createChild creates each one as its child element arrives.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class NumData extends XmlElementNode {

	public XString formatCode;
	public UnsignedInt ptCount;
	/**
	 * Each pt child appends one NumVal in document order. Nothing here compares the list length
	 * with ptCount, so a count of 3 with two pt children is kept as is.
	 */
	public List<NumVal> points = new ArrayList<NumVal>();
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		if ("formatCode".equals(qName)) {
			this.formatCode = new XString();
			return formatCode;
		} else if ("ptCount".equals(qName)) {
			this.ptCount = new UnsignedInt();
			return ptCount;
		} else if ("pt".equals(qName)) {
			NumVal nv = new NumVal();
			points.add(nv);
			return nv;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			throw new RuntimeException(
					"Element 'CT_NumData' sholdn't have child element '" + qName
							+ "'!");
		}
	}
}
