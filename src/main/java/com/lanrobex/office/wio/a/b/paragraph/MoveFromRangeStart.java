package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * <b>moveFromRangeStart (Move Source Location Container - Start)</b>
 * 
 * This element specifies the beginning of the current source location with
 * respect to moved document content.
 * 
 * If an ending move tag does not have a corresponding starting tag then it is
 * defined as an orphaned tag. When evaluated as an orphaned tag, this move tag
 * must be automatically ignored, instead of attempting to locate a matching
 * starting tag.
 * 
 */
public final class MoveFromRangeStart extends ControlHandler {

	
	/**
	 * Parses the element and stores the document, but nothing is recorded for the marker itself.
	 */
	public MoveFromRangeStart(DocumentContext document) {
		super("moveFromRangeStart");
		// A null document leaves the reference unset.
		if (document != null) {
			this.document = new WeakReference<DocumentContext>(document);
		}
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		// No attributes are read, so the start marker is accepted without pairing it to an end
		// marker.
		super.startElement(name, att, handler);
	}
	
	protected WeakReference<DocumentContext> document;
	
}
