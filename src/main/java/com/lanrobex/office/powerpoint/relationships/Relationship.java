/*
 * Holds one relationship entry read from XML attributes: an optional TargetMode plus Target, Type
 * and Id, each looked up by unqualified attribute name. The element takes no children, and any
 * child element stops parsing with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.relationships;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Relationship extends XmlElementNode {
	
	public String targetMode;
	
	public String target;
	
	public String type;
	
	public String id;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

		String targetModeValue = attributes.getValue("TargetMode");
		if (targetModeValue != null) {
			this.targetMode = new String(targetModeValue);
		}
		// Target, Type and Id get no null check, so if any of them is missing, new String throws
		// NullPointerException.
		String targetValue = attributes.getValue("Target");
		this.target = new String(targetValue);
		String typeValue = attributes.getValue("Type");
		this.type = new String(typeValue);
		String idValue = attributes.getValue("Id");
		this.id = new String(idValue);
	}

	@Override
	public final XmlElementNode createChild(String elementLocalName) {

		throw new RuntimeException("Element 'CT_Relationship' sholdn't have child element '" + elementLocalName + "'!");
	}
}
