/*
 * Models chart protection as five optional flags, each a BooleanValue child created when its
 * element appears and stored in its own field. A flag whose element is absent stays null, so
 * readers must tell "not given" apart from a parsed value; a repeated element replaces the earlier
 * node.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Protection extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("chartObject".equals(name)) {
			chartObject = new BooleanValue();
			return chartObject;
		} else if ("data".equals(name)) {
			data = new BooleanValue();
			return data;
		} else if ("formatting".equals(name)) {
			formatting = new BooleanValue();
			return formatting;
		} else if ("selection".equals(name)) {
			selection = new BooleanValue();
			return selection;
		} else if ("userInterface".equals(name)) {
			userInterface = new BooleanValue();
			return userInterface;
		} else {
			// Any other child name throws an unchecked RuntimeException.
			throw new RuntimeException("Element 'CT_Protection' sholdn't have child element '" + name + "'!");
		}
	}

	public BooleanValue chartObject;
	public BooleanValue data;
	public BooleanValue formatting;
	public BooleanValue selection;
	public BooleanValue userInterface;

}
