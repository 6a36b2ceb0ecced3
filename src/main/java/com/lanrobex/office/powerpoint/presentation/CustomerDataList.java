/*
 * Collects customer data: each custData child is appended to customerDataItems, while a tags child
 * fills the single tags field. Other children throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CustomerDataList extends XmlElementNode {
	public List<CustomerData> customerDataItems;
	/**
	 * tags is not set in the constructor, so it stays null unless a tags child appears; a second
	 * tags child replaces the first.
	 */
	public Tags tags;

	public CustomerDataList() {
		customerDataItems = new ArrayList<CustomerData>();
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("custData".equals(localName)) {
			CustomerData child = new CustomerData();
			customerDataItems.add(child);
			return child;
		}
		if ("tags".equals(localName)) {
			tags = new Tags();
			return tags;
		}
		throw new RuntimeException("Element 'CT_CustomerDataList' sholdn't have child element '" + localName + "'!");
	}
}
