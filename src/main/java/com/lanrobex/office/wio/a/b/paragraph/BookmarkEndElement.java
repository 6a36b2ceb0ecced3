/*
 * Ends a bookmark in the document context when a bookmarkEnd element opens, keyed by its id
 * attribute. An element without an id is passed over with no error, unlike the start handler,
 * which rejects it.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class BookmarkEndElement extends ControlHandler
{
	protected WeakReference<DocumentContext> documentRef;

	public BookmarkEndElement(DocumentContext document)
	{
		super("bookmarkEnd");
		if (document != null)
		{
			// Held weakly, so the handler alone does not keep the document context reachable.
			this.documentRef = new WeakReference<DocumentContext>(document);
		}
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		String bookmarkId;
		if ((bookmarkId = getAttribute(attributes, "id", xmlHandler)) != null)
		{
			this.documentRef.get().endBookmark(bookmarkId);
		}
	}
}
