package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Office Open XML Extension
 * 
 * This element specifies that the DrawingML extension which is stored within
 * the child elements of this extension shall follow the future extension rules
 * since no attribute is available to specify that the stored shall be
 * understood. This simple rule allows for full forward compatibility with
 * future revisions of the DrawingML specification.
 * 
 * The elements which are nested under this element are restricted to
 * extension tags which allow for the following to occur without corrupting
 * future extension data:
 * 
 * Full XML namespace qualification shall occur for all end elements
 * No attribute shall be allowed such that future applications do not lose any
 * required information when an older client (which is not forward compatible)
 * loads a document with extension data.
 */
public final class OfficeArtExtension extends XmlElementNode {
	/**
	 * uri stays null when the attribute is absent.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		if ((value = attrs.getValue("uri")) != null)
			uri = new String(value);
	}

	/**
	 * Every child name is accepted here, unlike the other nodes in this package, so unknown
	 * extension content never makes the read fail. Each child becomes a new XmlElement appended in
	 * document order; the name itself is not passed to it.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		XmlElement element = new XmlElement();
		elements.add(element);
		return element;
	}

	/**
	 * Holds the raw child elements in the order they were read; it stays empty when the extension
	 * has no children.
	 */
	public List<XmlElement> elements = new ArrayList<XmlElement>();

	/**
	 * Application-Defined Extension URI
	 * 
	 * This attribute specifies the extension URI for this particular
	 * extension. This URI has no shelf life limit and can be used to specify
	 * application specific extension.
	 * 
	 * For future DrawingML extensions, this value shall not be used, and
	 * instead this item shall be left out for parsing purposes. This
	 * specifies that the DrawingML shall be understood (case-sensitive
	 * matching, URIs are case-insensitive).
	 */
	public String uri;
}
