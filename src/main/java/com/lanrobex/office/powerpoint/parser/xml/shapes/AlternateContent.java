/*
 * Gathers the Choice and Fallback children of an alternate-content element. Every Choice is kept,
 * in order, in a list, while only one Fallback is held. Attributes are ignored, and any other
 * child raises a RuntimeException.
 */
package com.lanrobex.office.powerpoint.parser.xml.shapes;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AlternateContent extends XmlElementNode {
	/**
	 * The initial capacity is 0, but the list still grows as Choice nodes arrive.
	 */
	public List<ChoiceHandler> choices = new ArrayList<ChoiceHandler>(0);
	public FallbackHandler fallback;


	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("Choice".equals(name)) {
			ChoiceHandler h = new ChoiceHandler();
			choices.add(h);
			return h;
		}
		if ("Fallback".equals(name)) {
			// A second Fallback replaces the first.
			fallback = new FallbackHandler();
			return fallback;
		}
		throw new RuntimeException("Element 'CT_AlternateContent' sholdn't have child element '" + name + "'!");
	}

}
