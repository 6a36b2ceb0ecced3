/*
 * Turns a "drawing" element into a DrawingContainer tagged "drawing" and gives it to the listener
 * when the element finishes. Attributes are not read and every child is skipped, so the listener
 * always receives the container exactly as the constructor made it.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.DrawingContainer;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class DrawingHandler extends TypedElement {

	private DrawingListener listener;
	private DrawingContainer drawingModel;

	public DrawingHandler(DrawingListener cb) {
		super("drawing");
		listener = cb;
		drawingModel = new DrawingContainer();
		drawingModel.setValue("drawing");
	}

	@Override
	protected final void finish(XmlDocumentHandler reader) throws UnexpectedElementException {
		super.finish(reader);
		listener.accept(drawingModel);
	}

	@Override
	public final void startElement(String namespace, Attributes atts,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(namespace, atts, reader);
	}

	@Override
	public final void handleChild(XmlDocumentHandler reader, String uri, Attributes atts) throws SAXException {
		// Skipping here means none of the drawing's inner content ever reaches drawingModel.
		reader.enterSkipMode();
	}

	// LISTENER
	public interface DrawingListener {
		void accept(DrawingContainer v);
	}
}
