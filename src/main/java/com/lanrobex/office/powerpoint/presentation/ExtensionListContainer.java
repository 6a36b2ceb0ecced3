/*
 * Reads the mod flag from the attributes and appends one OfficeArtExtension per ext child, in
 * document order; any other child throws.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.OfficeArtExtension;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_ExtensionListModify: an extension list that also says whether the extensions were modified.
 */
public final class ExtensionListContainer extends XmlElementNode {
	public boolean modified = false;
	public List<OfficeArtExtension> extensions = new ArrayList<OfficeArtExtension>();

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String tmp;
		if ((tmp = attributes.getValue("mod")) != null) {
			// "true" in any case, or "1", sets the flag; other values leave it false, as does an
			// absent attribute.
			this.modified = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("ext".equals(name)) {
			OfficeArtExtension ext = new OfficeArtExtension();
			// Every ext is kept, so repeated extensions all stay, unlike single-valued children
			// elsewhere.
			extensions.add(ext);
			return ext;
		}
		throw new RuntimeException("Element 'CT_ExtensionListModify' sholdn't have child element '" + name + "'!");
	}
}
