/*
 * Reads the alignment, relativeTo and leader attributes of a positional tab element, storing each
 * as unchecked text. Child elements are rejected.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PositionalTab extends XmlElementNode {
	
	public String alignment;
	
	public String relativeTo;
	
	public String leader;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		// All three attributes are required and read in order, so a missing alignment throws
		// NullPointerException before relativeTo or leader is looked up.
		String alignmentValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "alignment");
		this.alignment = new String(alignmentValue);
		String relativeToValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "relativeTo");
		this.relativeTo = new String(relativeToValue);
		String leaderValue = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leader");
		this.leader = new String(leaderValue);
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_PTab' sholdn't have child element '" + elementLocalName + "'!");
	}
}
