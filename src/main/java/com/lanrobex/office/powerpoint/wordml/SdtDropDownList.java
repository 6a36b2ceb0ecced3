/*
 * Collects the listItem children of a drop-down list in document order, and keeps the lastValue
 * attribute as text, null when absent.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtDropDownList extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String temp;
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue");
		if (temp != null) {
			lastValue = new String(temp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Only listItem is accepted. Each one is appended as a new SdtListItem, so entries with
		// equal values are all kept.
		if ("listItem".equals(name)) {
			SdtListItem listItem = new SdtListItem();
			listItems.add(listItem);
			return listItem;
		} else {
			throw new RuntimeException("Element 'CT_SdtDropDownList' sholdn't have child element '" + name + "'!");
		}
	}

	public List<SdtListItem> listItems = new ArrayList<SdtListItem>();
	public String lastValue;
}
