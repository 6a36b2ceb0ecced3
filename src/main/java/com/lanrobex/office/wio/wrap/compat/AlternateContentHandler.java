package com.lanrobex.office.wio.wrap.compat;

import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class interprets the {@code AlternateContent} element: its {@code Fallback} child is read by a
 * {@link FallbackHandler}, every other child is skipped.
 */
public final class AlternateContentHandler extends TypedElement {
	/**
	 * The constructor.
	 * @param markupContextObject The target passed on to the handlers of the fallback content; only stored
	 *							  when {@code readState} is given.
	 * @param readState The listener installed on the document handler when the element starts.
	 *
	 */

	public AlternateContentHandler(ContentSink markupContextObject, XmlDocumentHandler.ElementListener readState) {
		// The namespace id -10 must match the one used to resolve child names in
		// childElementStarted.
		super(-10, "AlternateContent");

		// With a null readState neither field is set, so a non-null markupContextObject is dropped
		// as well.
		if (readState != null) {
			this.readState = readState;

			if (markupContextObject != null) { this.markupContext = markupContextObject; }
		}
	}

	@Override
	protected final void finish(XmlDocumentHandler documentHandler) throws UnexpectedElementException {
		super.finish(documentHandler);

		// The listener set in elementStarted is cleared when the element ends, so it covers only
		// this element's content.
		documentHandler.clearElementListener();
	}

	@Override
	public final void startElement(String localName, Attributes attributes, XmlDocumentHandler documentHandler) throws UnexpectedElementException {
		super.startElement(localName, attributes, documentHandler);

		try { documentHandler.setElementListener(readState); }
		catch(IOException e) {
			// The IOException from installing the listener is rethrown as
			// UnexpectedElementException, which is the only type this method declares.
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler documentHandler, String localName, Attributes attributes) throws SAXException {
		String name = getLocalName(localName, documentHandler.findNamespaceById(-10));

		// Only Fallback is read, so every Choice branch is skipped. The Choice test adds nothing
		// beyond the equality with "Fallback". Names compare case-sensitively.
		if (name.compareTo("Choice") != 0 && name.compareTo("Fallback") == 0) {
			// The same sink and listener are handed down, so the fallback content reports to the
			// owner of this element.
			startChild(new FallbackHandler(markupContext, readState), documentHandler, localName, attributes);
		}

		else { documentHandler.enterSkipMode(); }
	}

	protected XmlDocumentHandler.ElementListener readState;
	protected ContentSink markupContext;
}
