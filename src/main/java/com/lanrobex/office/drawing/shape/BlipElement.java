/*
 * Copies the embed attribute of a blip into a shared NameHolder for the caller to read afterwards,
 * and skips all content nested inside the blip.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.NameHolder;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the image link and holds it into an external holder.
 */
public final class BlipElement extends TypedElement
{
	private NameHolder nameHolder;

	public BlipElement(NameHolder target)
	{
		super(-1000, "blip");

		this.nameHolder = target;
	}

	@Override
	public final void startElement(String name, Attributes attributes, XmlDocumentHandler session) throws UnexpectedElementException
	{
		super.startElement(name, attributes, session);
		// The attribute name is the prefix the session reports for namespace -200 plus embed, so
		// the lookup follows the document's own prefix.
		String prefix = session.findNamespaceById(-200).prefix;
		String ref = attributes.getValue(prefix + "embed");

		// Without the attribute the holder keeps any earlier name.
		if (ref != null)
		{
			this.nameHolder.setName(ref);
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler session, String name, Attributes attributes) throws SAXException
	{
		session.enterSkipMode();
	}
}
