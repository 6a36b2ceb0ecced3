/*
 * Appends an endnote mark to the content sink each time an endnoteRef element opens, reading no
 * attributes; the sink is held weakly.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class EndnoteRefElement extends ControlHandler
{
	protected WeakReference<ContentSink> textRef;

	public EndnoteRefElement(ContentSink document)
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
		// EndnoteRefAlternateElement handles the same tag but calls appendFootnoteMark instead.
		this.textRef.get().appendEndnoteMark();
	}
}
