/*
 * Handles an endnoteRef element by appending a footnote mark, not an endnote mark, to the content
 * sink; it reads no attributes.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class EndnoteRefAlternateElement extends ControlHandler
{
	protected WeakReference<ContentSink> textRef;

	public EndnoteRefAlternateElement(ContentSink document)
	{
		super("endnoteRef");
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
		// Same tag as EndnoteRefElement; only this sink call differs, so whichever class is
		// registered decides the mark produced.
		this.textRef.get().appendFootnoteMark();
	}
}
