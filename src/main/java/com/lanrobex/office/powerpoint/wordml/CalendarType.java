package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Calendar Type Definition
 * This element specifies the type of calendar that will be used.
 */
public final class CalendarType extends XmlElementNode {


	/**
	 * Calendar type value
	 */
	public String value;

	public CalendarType() {

	}

	/**
	 * Only val in the WordprocessingML main namespace is read; when it is absent, value stays
	 * null.
	 */
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String attrValue = null;


		attrValue = attributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (attrValue != null) this.value = new String(attrValue);

	}

	/**
	 * This element takes no children; any child tag throws a RuntimeException.
	 */
	@Override
	public final XmlElementNode createChild(String tagName) {
		throw new RuntimeException("Element 'CT_CalendarType' sholdn't have child element '" + tagName +"'!");
	}

}
