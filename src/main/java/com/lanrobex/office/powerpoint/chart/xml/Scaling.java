/*
 * Models axis scaling with optional log base, orientation, maximum, minimum and extension list
 * children, each created on demand, stored in its own field and returned; unknown names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Scaling extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("logBase".equals(name)) {
			logBase = new LogBase();
			return logBase;
		} else if ("orientation".equals(name)) {
			orientation = new Orientation();
			return orientation;
		} else if ("max".equals(name)) {
			// max and min both map to DoubleValue; nothing here checks that min is below max, and
			// an absent bound leaves its field null.
			max = new DoubleValue();
			return max;
		} else if ("min".equals(name)) {
			min = new DoubleValue();
			return min;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		} else {
			throw new RuntimeException("Element 'CT_Scaling' sholdn't have child element '" + name + "'!");
		}
	}

	public LogBase logBase;
	public Orientation orientation;
	public DoubleValue max;
	public DoubleValue min;
	public ExtensionList extensionList;

}
