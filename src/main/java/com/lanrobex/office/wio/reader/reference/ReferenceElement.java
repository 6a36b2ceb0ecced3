/*
 * Parses one reference element as an ElementContainer. Once its content is finished, it registers
 * the element's type and id attributes with the document. A missing id is rejected when the
 * element starts.
 */
package com.lanrobex.office.wio.reader.reference;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.ElementContainer;

import org.xml.sax.Attributes;

public final class ReferenceElement extends ElementContainer {
	protected String refType;
	protected String refId;

	public ReferenceElement(String tagstring, DocumentContext doc) {
		super(tagstring, doc);
	}

	@Override
	protected final void finish(XmlDocumentHandler parent)
			throws UnexpectedElementException {
		// The container's own finish runs first, so the content is processed before the reference
		// is registered.
		super.finish(parent);

		// Register the reference with the document.
		documentRef.get().addReference(refType, refId);
	}

	@Override
	public final void startElement(String namespace, Attributes atts,
			XmlDocumentHandler parent) throws UnexpectedElementException {
		super.startElement(namespace, atts, parent);

		String id = getAttribute(atts, "id", parent);
		if (id == null) {
			throw new UnexpectedElementException();
		}

		// type may be absent; it is passed to addReference exactly as read.
		refType = getAttribute(atts, "type", parent);
		refId = getAttribute(atts, "id", parent);
	}
}
