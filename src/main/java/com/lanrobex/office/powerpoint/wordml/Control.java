/*
 * Holds the attributes of an embedded control element in three public string fields and rejects
 * any child element by throwing.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * control (Embedded Control)
 * This element specifies an embedded control object.
 */
public final class Control extends XmlElementNode {
	/**
	 * Embedded Control Display Name
	 */
	public String name;

	/**
	 * Shape Identifier
	 */
	public String shapeId;

	/**
	 * Relationship ID
	 */
	public String id;


	public Control() {

	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		if (attrValue != null) this.name = new String(attrValue);


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shapeid");
		if (attrValue != null) this.shapeId = new String(attrValue);


		// Unlike name and shapeid, id is looked up under the relationships namespace URI. SAX
		// getValue returns null when no attribute exists under that exact URI and local name, and
		// the field then stays null.
		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (attrValue != null) this.id = new String(attrValue);

	}

	@Override
	public final XmlElementNode createChild(String tagName) {
		// Any child tag name is refused with an unchecked exception.
		throw new RuntimeException("Element 'CT_Control' sholdn't have child element '" + tagName +"'!");
	}

}
