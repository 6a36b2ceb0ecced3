/*
 * Drives the field state of the document context from fldChar elements: begin, separate and end
 * map to beginField, separateField and endField. Any other fldCharType is rejected, while a
 * missing fldCharType is ignored with no error. Every child element is skipped.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class FieldCharElement extends TypedElement
{
	protected WeakReference<DocumentContext> documentRef;

	public FieldCharElement(DocumentContext document)
	{
		super("fldChar");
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
		String fieldCharType;
		if ((fieldCharType = getAttribute(attributes, "fldCharType", xmlHandler)) != null)
		{
			// The comparison is exact and case-sensitive, so "Begin" falls through to the
			// exception.
			if (fieldCharType.compareTo("begin") == 0)
			{
				this.documentRef.get().beginField();
			}
			else if (fieldCharType.compareTo("end") == 0)
			{
				this.documentRef.get().endField();
			}
			else if (fieldCharType.compareTo("separate") == 0)
			{
				this.documentRef.get().separateField();
			}
			else
			{
				throw new UnexpectedElementException();
			}
		}
		
	}
	
	@Override
	public final void handleChild(XmlDocumentHandler xmlHandler, String namespaceURI, Attributes attributes)
		throws SAXException
	{
		// Every child subtree is discarded through skip mode without its name being inspected.
		xmlHandler.enterSkipMode();
	}
}
