/*
 * Opens a bookmark in the document context from a bookmarkStart element, which must carry both an
 * id and a name. If either is missing, the element is rejected with UnexpectedElementException.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class BookmarkStartElement extends ControlHandler
{
	protected WeakReference<DocumentContext> documentRef;

	public BookmarkStartElement(DocumentContext document)
	{
		super("bookmarkStart");
		if (document != null)
		{
			this.documentRef = new WeakReference<DocumentContext>(document);
		}
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		String bookmarkName;
		String bookmarkId;
		// The name is read only after the id is found, so a missing id skips the name lookup
		// through short-circuiting and goes straight to the throw.
		if ((bookmarkId = getAttribute(attributes, "id", xmlHandler)) != null && (bookmarkName = getAttribute(attributes, "name", xmlHandler)) != null)
		{
			getAttribute(attributes, "colFirst", xmlHandler);
			getAttribute(attributes, "colLast", xmlHandler);
			// Both values go in as raw strings; an id of 3 with the name intro gives
			// startBookmark("3", "intro").
			this.documentRef.get().startBookmark(bookmarkId, bookmarkName);
		}
		else
		{
			throw new UnexpectedElementException();
		}
	}
}
