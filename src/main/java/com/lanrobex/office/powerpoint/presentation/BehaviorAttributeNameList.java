/*
 * Collects every attrName child, in document order, as a StringType entry of attributeNames. The
 * element carries no attributes, so readAttributes does nothing.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.schema.datatypes.StringType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BehaviorAttributeNameList extends XmlElementNode {
	public List<StringType> attributeNames = new ArrayList<StringType>();

	@Override
	public final XmlElementNode createChild(String uri) {
		// Duplicates are kept: each attrName adds a new entry rather than replacing an earlier
		// one.
		if ("attrName".equals(uri)) {
			StringType newObject = new StringType();
			attributeNames.add(newObject);
			return newObject;
		}

		throw new RuntimeException("Element 'CT_TLBehaviorAttributeNameList' sholdn't have child element '" + uri
				+ "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}
}
