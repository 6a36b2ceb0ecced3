/*
 * Base for elements that hold block-level content. It maps child tag names to handlers for
 * paragraphs, tables, content controls, custom XML, bookmarks and move ranges, all sharing one
 * document context. The map is built lazily on the first startElement and then reused for later
 * elements handled by the same instance. Subclasses extend it by overriding createChildren and
 * calling super first.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.NameMappedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public abstract class ElementContainer extends NameMappedElement
{
	protected WeakReference<DocumentContext> documentRef;

	public ElementContainer(String tag, DocumentContext document)
	{
		super(tag);
		if (document != null)
		{
			this.documentRef = new WeakReference<DocumentContext>(document);
		}
	}

	protected void createChildren()
	{
		// A fresh map replaces any existing one, so an override must call this before adding its
		// own entries, or they would be lost.
		this.childHandlers = new HashMap<>();
		this.childHandlers.put("customXml", new CustomXmlElement(this.documentRef.get()));
		this.childHandlers.put("sdt", new SdtElement(this.documentRef.get()));
		this.childHandlers.put("p", new ParagraphParser(this.documentRef.get()));
		this.childHandlers.put("tbl", new TableHandler(this.documentRef.get()));
		this.childHandlers.put("bookmarkStart", new BookmarkStartElement(this.documentRef.get()));
		this.childHandlers.put("bookmarkEnd", new BookmarkEndElement(this.documentRef.get()));
		this.childHandlers.put("moveToRangeStart", new MoveToRangeStart(this.documentRef.get()));
		this.childHandlers.put("moveToRangeEnd", new MoveToRangeEnd(this.documentRef.get()));
		this.childHandlers.put("moveFromRangeStart", new MoveFromRangeStart(this.documentRef.get()));
		this.childHandlers.put("moveFromRangeEnd", new MoveFromRangeEnd(this.documentRef.get()));
	}

	@Override
	public void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		if (this.childHandlers == null)
		{
			createChildren();
		}
	}
}
