/*
 * Hands a drawing element over to the document context. On start it installs the context as the
 * parser's element listener and forwards the start event. On end it removes the listener, forwards
 * the end event and records a byte range of type NUMBERING on the context. Child elements are not
 * parsed here, because the handler switches the parser to skip mode for them.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.ElementTypes;
import com.lanrobex.office.wio.docmodel.base.UnknownData;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DrawingHandler extends ContentElement {

	protected WeakReference<DocumentContext> ownerRef;
	
	public DrawingHandler(DocumentContext owner) {
		super("drawing");
		if (owner != null) {
			this.ownerRef = new WeakReference<DocumentContext>(owner);
		}
	}

	@Override
	public void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// The context doubles as the element listener, so the same object sees the start event and
		// later collects the range.
		XmlDocumentHandler.ElementListener el = ownerRef.get();
		try {
			handler.setElementListener(el);
			el.onStartElement(uri, attributes);
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public void endElement(XmlDocumentHandler handler, String uri) throws SAXException {
		super.endElement(handler, uri);
		XmlDocumentHandler.ElementListener el = ownerRef.get();
		try {
			handler.clearElementListener();
			el.onEndElement(uri);
			try {
				// The range starts at the listener's bytes-read count, and its length is
				// getDepth() minus that offset.
				int depth = el.getDepth();
				int off = (int) el.getBytesRead();
				int len = depth - off;
				UnknownData br = new UnknownData(ElementTypes.NUMBERING, off, len);
				ownerRef.get().addBinaryRange(br);
			} catch (IOException e) {
				throw new UnexpectedElementException(e);
			}
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes) throws SAXException {
		handler.enterSkipMode();
	}	
}
