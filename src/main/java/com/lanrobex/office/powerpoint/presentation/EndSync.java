/*
 * Reads a timing condition: the optional evt and delay attributes are kept as strings in event and
 * delay, and each of the tgtEl, tn and rtn children fills its own field.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TLTimeCondition element.
 */
public final class EndSync extends XmlElementNode {

	public TargetElement target;
	public TriggerTimeNodeId time;
	public TriggerRuntimeNode runtimeNode;

	// Attributes
	public String event;
	/**
	 * Both event and delay stay null when their attributes are absent, since no default is
	 * assigned.
	 */
	public String delay;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String e = attr.getValue("evt");
		if (e != null) {
			this.event = new String(e);
		}
		String d = attr.getValue("delay");
		if (d != null) {
			this.delay = new String(d);
		}
	}

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		// More than one of the three children can be stored on one element, because each branch
		// sets only its own field and clears none of the others.
		if ("tgtEl".equals(elementName)) {
			this.target = new TargetElement();
			return this.target;
		} else if ("tn".equals(elementName)) {
			this.time = new TriggerTimeNodeId();
			return this.time;
		} else if ("rtn".equals(elementName)) {
			this.runtimeNode = new TriggerRuntimeNode();
			return this.runtimeNode;
		} else {
			throw new RuntimeException("Element 'CT_TLTimeCondition' sholdn't have child element '" + elementName
					+ "'!");
		}
	}
}
