/*
 * Builds a brush node from its xml:id and brushRef attributes and gathers its InkML children into
 * three lists: brushProperty, annotation and annotationXML elements each get a new node that is
 * appended to its list and returned for the parser to fill. Any other child name or namespace
 * throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.ink;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Brush extends XmlElementNode {
	public String xmlId;
	public String brushRef;
	/**
	 * Lists start empty and keep children in the order findChild is called for them.
	 */
	public List<BrushProperty> brushProperties = new ArrayList<BrushProperty>();
	public List<Annotation> annotations = new ArrayList<Annotation>();
	public List<AnnotationXML> annotationXMLs = new ArrayList<AnnotationXML>();
	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String tmp;
		tmp = atts.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (tmp != null) {
			xmlId = new String(tmp);
		}
		tmp = atts.getValue("", "brushRef");
		if (tmp != null) {
			brushRef = new String(tmp);
		}
	}

	@Override
	public final XmlElementNode findChild(String namespaceURI, String localName) {
		// Both the local name and the InkML namespace must match; a brushProperty under another
		// namespace falls through to the exception.
		if ("brushProperty".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			BrushProperty x = new BrushProperty();
			brushProperties.add(x);
			return x;
		} else if ("annotation".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			Annotation x = new Annotation();
			annotations.add(x);
			return x;
		} else if ("annotationXML".equals(localName) && safeEquals("http://www.w3.org/2003/InkML", namespaceURI)) {
			AnnotationXML x = new AnnotationXML();
			annotationXMLs.add(x);
			return x;
		}
		throw new RuntimeException("Element 'BrushType' sholdn't have child element '" + localName + "'!");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return findChild(null, localName);
	}
}
