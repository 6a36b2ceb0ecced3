package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * List of Future Extensions
 * 
 * This element specifies the list of future extensions which may be present
 * within a single CT_OfficeArtExtensionList XML complex type.
 */
public final class ExtensionList extends XmlElementNode {
	/**
	 * No attributes are read for this element.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		// Each ext child is appended, so repeated extensions are all kept in document order.
		if ("ext".equals(name)) {
			OfficeArtExtension ext = new OfficeArtExtension();
			extensions.add(ext);
			return ext;
		}
		// Any child other than ext throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_OfficeArtExtensionList' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * DrawingML Extension
	 * 
	 * This element specifies the group of DrawingML extensions which shall be
	 * associated with a given document or object. A document may contain one
	 * or more extensions; future DrawingML features which require additional
	 * data shall be stored using these extensions.
	 */
	public List<OfficeArtExtension> extensions = new ArrayList<OfficeArtExtension>();;

}
