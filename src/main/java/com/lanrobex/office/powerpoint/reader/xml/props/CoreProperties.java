/*
 * Collects every child of the core properties root into a map keyed by local name, with no check
 * on which names are allowed.
 */
package com.lanrobex.office.powerpoint.reader.xml.props;

import com.lanrobex.office.powerpoint.xml.XmlElement;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Root of docProps/core.xml (cp:coreProperties): each property element (title, subject, creator,
 * keywords, description, lastModifiedBy, revision, created, modified, ...) is kept by its local
 * name, a repeated one replacing the earlier.
 */
public final class CoreProperties extends XmlElementNode {
	public Map<String, XmlElement> properties = new LinkedHashMap<String, XmlElement>();

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElement property = new XmlElement();
		// LinkedHashMap keeps a key's first position on re-insertion, so a repeated name stays
		// where it first appeared but holds the later element.
		properties.put(localName, property);
		return property;
	}

}
