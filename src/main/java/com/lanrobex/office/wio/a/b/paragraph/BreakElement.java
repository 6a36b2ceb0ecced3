/*
 * Turns a br element into a break on the content sink: no type or textWrapping appends a line
 * break, page appends a page break and column appends a column break.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class BreakElement extends ControlHandler
{
	protected WeakReference<ContentSink> textRef;

	public BreakElement(ContentSink document)
	{
		super("br");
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
		String breakType;
		if ((breakType = getAttribute(attributes, "type", xmlHandler)) == null)
		{
			this.textRef.get().appendLineBreak();
		}
		else
		{
			// The checks are separate ifs rather than else-ifs, but the values are distinct, so at
			// most one matches. Any other type value appends nothing.
			if (breakType.compareTo("textWrapping") == 0)
			{
				this.textRef.get().appendLineBreak();
			}
			if (breakType.compareTo("page") == 0)
			{
				this.textRef.get().appendPageBreak();
			}
			if (breakType.compareTo("column") == 0)
			{
				this.textRef.get().appendColumnBreak();
			}
		}
	}
}
