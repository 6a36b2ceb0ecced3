/*
 * Handles an ins element by routing its r children to a RunParser that is marked with the
 * element's author and date for that time. startElement turns the mark on and installs a child
 * listener. Each child start then goes through InsertChildListener to InsertContentListener and on
 * to parseRun. finish turns the mark off again with empty author and date.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.BorderHandler;
import com.lanrobex.office.ooxml.StartHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class InsertHandler extends BorderHandler
{
	public InsertHandler(DocumentContext context)
	{
		super("ins");

		// The content listener and run parser are created only when a context is given, and both
		// startElement and finish call the run parser.
		if (context != null) {
			contentListener = new InsertContentListener(this);
			runHandler = new RunParser(context);
		}
	}

	@Override
	public final void startElement(String name,
			Attributes attributes,
			XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.startElement(name, attributes,
				handler);

		// A new child listener is installed on each start, forwarding the children of this element
		// to contentListener.
		startHandler = new InsertChildListener(this);
		String author = getAttribute(attributes, "author", handler);
		String date = getAttribute(attributes, "date", handler);

		runHandler.setEndnoteRef(true, author, date);
	}

	final boolean parseRun(XmlDocumentHandler parser, String uri,
			Attributes atts) throws SAXException
	{
		boolean handled = false;

		String name = getLocalName(uri, parser);
		// Only the local name r is handled; the return value tells the caller whether the child
		// was taken.
		if (name.compareTo("r") == 0) {
			handled = true;
			startChild(runHandler, parser, uri, atts);
		}
		return handled;
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.finish(handler);
		// Clearing the mark with empty strings returns the run parser to its unmarked state
		// between ins elements.
		runHandler.setEndnoteRef(false, "", "");
	}

	protected InsertContentListener contentListener;
	protected RunParser runHandler;

	final static class InsertChildListener implements StartHandler {
		WeakReference<InsertHandler> owner;

		public InsertChildListener(InsertHandler handler) {
			owner = new WeakReference(handler);
		}

		@Override
		public final void handleChild(XmlDocumentHandler parser, String uri,
				Attributes atts) throws SAXException
		{
			owner.get().contentListener.handleChild(
					parser, uri, atts);
		}
	}

	final static class InsertContentListener implements StartHandler {
		WeakReference<InsertHandler> owner;

		public InsertContentListener(InsertHandler handler) {
			owner = new WeakReference(handler);
		}

		@Override
		public final void handleChild(XmlDocumentHandler parser, String uri, Attributes atts) throws SAXException {
			// A child other than r puts the parser into skip mode instead of raising an error.
			if (!owner.get().parseRun(parser, uri, atts))
				parser.enterSkipMode();
		}
	}
}
