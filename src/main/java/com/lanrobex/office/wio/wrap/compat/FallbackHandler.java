/*
 * Reads a Fallback element and hands each pict child to a PictHandler, skipping any other child.
 * startElement installs the stored listener on the document handler, handleChild passes the same
 * content sink and listener on to the PictHandler, and finish clears the listener again. Both
 * fields stay null unless a listener was given to the constructor, and the sink also needs to be
 * non-null.
 */
package com.lanrobex.office.wio.wrap.compat;

import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.a.b.paragraph.PictHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class parses the fallback in the AlternateContent element and forwards its {@code pict} child to a
 * PictHandler.
 */
public final class FallbackHandler extends TypedElement {

	public FallbackHandler(ContentSink markupContextObject, XmlDocumentHandler.ElementListener readState) {
		super(-10, "Fallback");

		// Without a listener neither field is set, so even a non-null sink is dropped.
		if (readState != null) {
			this.readState = readState;

			if (markupContextObject != null) { this.markupContext = markupContextObject; }

		}
	}

	@Override
	protected final void finish(XmlDocumentHandler documentHandler) throws UnexpectedElementException {
		super.finish(documentHandler);

		documentHandler.clearElementListener();
	}

	@Override
	public final void startElement(String localName, Attributes attributes, XmlDocumentHandler documentHandler) throws UnexpectedElementException {
		super.startElement(localName, attributes, documentHandler);

		try { documentHandler.setElementListener(readState); }
		catch(IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler documentHandler, String localName, Attributes attributes) throws SAXException {

		// The child name is resolved against a different namespace id than the one this element
		// was created with.
		if (getLocalName(localName, documentHandler.findNamespaceById(-1)).compareTo("pict") == 0) {
			startChild(new PictHandler(markupContext, readState, true), documentHandler, localName, attributes);
		}

		else { documentHandler.enterSkipMode(); }

	}

	protected XmlDocumentHandler.ElementListener readState;
	protected ContentSink markupContext;
}
