/*
 * Handles a tracked deletion. While the del element is open, a shared RunParser flagged with the
 * revision author and date is used for its run children, and other children go to skip mode.
 * startElement installs a DelEndListener as the start handler; it forwards to the DelStartListener
 * and so to handleRun. finish clears the flag again with empty strings. Both listeners reach the
 * element only through weak references.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.StartHandler;
import com.lanrobex.office.ooxml.BorderHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DelElement extends BorderHandler
{
	protected DelStartListener startListener;
	protected RunParser revisionHandler;

	public DelElement(DocumentContext document)
	{
		super("del");
		if (document != null)
		{
			this.startListener = new DelStartListener(this);
			this.revisionHandler = new RunParser(document);
		}

	}

	@Override
	public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		// A new listener is created each time a del element opens, so every deletion gets its own
		// instance.
		this.startHandler = new DelEndListener(this);
		String author = getAttribute(attributes, "author", xmlHandler);
		String date = getAttribute(attributes, "date", xmlHandler);
		// Author and date are passed as read, and either may be null when the attribute is absent.
		this.revisionHandler.setFootnoteRef(true, author, date);
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.finish(xmlHandler);
		// The revision flag is reset after super.finish, so runs parsed after the deletion closes
		// are not marked with its author and date.
		this.revisionHandler.setFootnoteRef(false, "", "");
	}

	final boolean handleRun(XmlDocumentHandler xmlHandler, String namespaceURI, Attributes attributes)
		throws SAXException
	{
		boolean handled = false;

		// Only an r child counts; a bookmarkStart inside del, for example, returns false, and the
		// caller then skips it.
		if (getLocalName(namespaceURI, xmlHandler).compareTo("r") == 0)
		{
			startChild(this.revisionHandler, xmlHandler, namespaceURI, attributes);
			handled = true;
		}

		return handled ? true : handled;
	}

    static final class DelStartListener implements StartHandler
{
        WeakReference<DelElement> delRef;

		public DelStartListener(DelElement del)
		{
            this.delRef = new WeakReference<DelElement>(del);
		}

        @Override
		public final void handleChild(XmlDocumentHandler xmlHandler, String namespaceURI, Attributes attributes)
			throws SAXException {
            if (!this.delRef.get().handleRun(xmlHandler, namespaceURI, attributes)) {
				xmlHandler.enterSkipMode();
			}
		}
	}

    static final class DelEndListener implements StartHandler {
        WeakReference<DelElement> delRef;

        public DelEndListener(DelElement del) {
            this.delRef = new WeakReference<DelElement>(del);
        }

        @Override
        public final void handleChild(XmlDocumentHandler xmlHandler, String namespaceURI, Attributes attributes)
			throws SAXException {
            this.delRef.get().startListener.handleChild(xmlHandler, namespaceURI, attributes);
        }
    }
}
