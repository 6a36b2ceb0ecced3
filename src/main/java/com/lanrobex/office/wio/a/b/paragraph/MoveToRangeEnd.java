package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.wio.convert.DocumentContext;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

/**
 * <b>moveToRangeEnd (Move Destination Location Container - End)</b>
 * 
 * This element specifies the end of the current destination location with
 * respect to moved document content that exists within a parent WordProcessingML
 * container.
 * 
 * If an ending move tag does not have a corresponding starting tag then it is
 * defined as an orphaned tag. When evaluated as an orphaned tag, this move tag
 * must be automatically ignored, instead of attempting to locate a matching
 * starting tag.
 * 
 */
public final class MoveToRangeEnd extends ControlHandler {
	
	
	/**
	 * Parses the element and stores the document, but nothing is recorded for the marker itself.
	 */
	public MoveToRangeEnd(DocumentContext document) {
		super("moveToRangeEnd");
		// A null document leaves the reference unset.
		if (document != null) {
			this.document = new WeakReference<DocumentContext>(document);
		}
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		// No attributes are read, so an unmatched destination end marker is simply passed over.
		super.startElement(name, att, handler);
	}
	
	protected WeakReference<DocumentContext> document;

}
