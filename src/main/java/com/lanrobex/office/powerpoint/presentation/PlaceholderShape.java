/*
 * Holds one placeholder element parsed from XML. readAttributes copies the type, orient, sz, idx
 * and hasCustomPrompt attributes over the field defaults, but only for attributes that are
 * present. createChild accepts only an extLst child.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PlaceholderShape extends XmlElementNode {

	public String type = "obj";
	public String orient = "horz";
	public String size = "full";
	public long index = 0;
	public boolean hasCustomPrompt = false;
	public ExtensionListContainer extensionList;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String tmp;

		if ((tmp = attributes.getValue("type")) != null) {
			this.type = new String(tmp);
		}

		if ((tmp = attributes.getValue("orient")) != null) {
			this.orient = new String(tmp);
		}

		if ((tmp = attributes.getValue("sz")) != null) {
			this.size = new String(tmp);
		}

		if ((tmp = attributes.getValue("idx")) != null) {
			// Long.parseLong throws NumberFormatException for non-numeric text, and that exception
			// is unchecked, so it is not a SAXException.
			this.index = Long.parseLong(tmp);
		}

		if ((tmp = attributes.getValue("hasCustomPrompt")) != null) {
			// The flag is true for "true" in any letter case or for "1". Every other value, such
			// as "0" or "yes", sets it to false.
			this.hasCustomPrompt = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("extLst".equals(name)) {
			// A second extLst replaces the first, so only the last container stays referenced.
			extensionList = new ExtensionListContainer();
			return extensionList;
		}

		throw new RuntimeException("Element 'CT_Placeholder' sholdn't have child element '" + name + "'!");
	}
}
