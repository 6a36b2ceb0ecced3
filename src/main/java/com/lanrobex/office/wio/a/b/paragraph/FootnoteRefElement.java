/*
 * Handles the footnoteRef element: the base handler processes the start tag, and then the mark is
 * appended to the content sink given at construction. The sink is held weakly, so it must stay
 * reachable elsewhere while parsing runs.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * The footnote mark inside a footnote; it writes the footnote reference marker through endTable.
 */
public final class FootnoteRefElement extends ControlHandler
{
	protected WeakReference<ContentSink> textRef;

	public FootnoteRefElement(ContentSink document)
	{
		super("footnoteRef");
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
		this.textRef.get().appendFootnoteMark();
	}
}
