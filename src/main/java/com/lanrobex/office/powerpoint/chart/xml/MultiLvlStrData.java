/*
 * Holds multi-level string data: an optional point count, a list of levels each filled by Lvl, and
 * extensions. createChild builds each of these as its child element arrives.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class MultiLvlStrData extends XmlElementNode {

	public UnsignedInt ptCount;
	/**
	 * Each lvl child appends a new level, so levels keep document order. ptCount is not checked
	 * against the number of points the levels hold.
	 */
	public List<Lvl> levels = new ArrayList<Lvl>();
	public ExtensionList extList;

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String qName) {
		if ("ptCount".equals(qName)) {
			this.ptCount = new UnsignedInt();
			return ptCount;
		} else if ("lvl".equals(qName)) {
			Lvl l = new Lvl();
			levels.add(l);
			return l;
		} else if ("extLst".equals(qName)) {
			this.extList = new ExtensionList();
			return extList;
		} else {
			throw new RuntimeException(
					"Element 'CT_MultiLvlStrData' sholdn't have child element '"
							+ qName + "'!");
		}
	}
}
