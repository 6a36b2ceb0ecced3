/*
 * Closes a comment range in the document context, keyed by the id attribute of the commentRangeEnd
 * element. An element without an id is rejected with UnexpectedElementException rather than
 * ignored.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class CommentRangeEndElement extends ControlHandler
{
	protected WeakReference<DocumentContext> documentRef;

	public CommentRangeEndElement(DocumentContext document)
	{
		super("commentRangeEnd");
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
		String commentId;
		if ((commentId = getAttribute(attributes, "id", xmlHandler)) == null)
		{
			throw new UnexpectedElementException();
		}
		else
		{
			// The id string is passed unparsed, so pairing it with its start is left entirely to
			// the document context.
			this.documentRef.get().endCommentRange(commentId);
		}
	}
}
