/*
 * Starts a field on the content sink for a commentReference element, keyed by its id attribute;
 * without an id nothing happens and no error is raised.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class CommentReferenceElement extends ControlHandler
{
	protected WeakReference<ContentSink> textRef;

	public CommentReferenceElement(ContentSink document)
	{
		super("commentReference");
		if (document != null)
		{
			this.textRef = new WeakReference<ContentSink>(document);
		}
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		String commentId;
		if ((commentId = getAttribute(attributes, "id", xmlHandler)) != null)
		{
			// The comment id itself is passed to startField, so id "2" calls startField("2").
			this.textRef.get().startField(commentId);
		}
	}
}
