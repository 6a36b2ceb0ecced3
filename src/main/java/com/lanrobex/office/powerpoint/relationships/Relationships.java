/*
 * Collects the Relationship children of a relationships element in the order they arrive. It reads
 * no attributes and rejects any child not named Relationship.
 */
package com.lanrobex.office.powerpoint.relationships;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Relationships extends XmlElementNode {
	
	public List<Relationship> relationships;
	
	public Relationships() {
		
		relationships = new ArrayList<Relationship>();
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// no attribute
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		// Each Relationship child is appended before it is returned, so the list keeps children in
		// createChild call order, duplicates included.
		if ("Relationship".equals(elementLocalName) == true) {
			Relationship child = new Relationship();
			relationships.add(child);
			return child;
		} else {
			throw new RuntimeException("Element 'CT_Relationships' sholdn't have child element '" + elementLocalName + "'!");
		}
	}
}
