/*
 * Holds one element's optional lastValue attribute and its listItem children; each child is
 * created, appended in document order and returned for the caller to fill, and any other child
 * name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtComboBox extends XmlElementNode{
	public String lastValue;
	public List<SdtListItem> listItems = new ArrayList<SdtListItem>();
    
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String lastValueStr = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastValue");
		// lastValue stays null when the attribute is missing, so readers must check it before use.
		if (lastValueStr != null)
			lastValue = new String(lastValueStr);
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		if("listItem".equals(uri)){
			SdtListItem obj = new SdtListItem();
			listItems.add(obj);
			return obj;
		}

		throw new RuntimeException("Element 'CT_SdtComboBox' sholdn't have child element '" + uri + "'!");
	}

}
