/*
 * Handles an embedded object element. On start it registers a stream position listener and reads
 * the original width and height. A shape child supplies the image id through the ImageIdListener
 * callback. On close it hands the sink an inline image, with a data descriptor built from the
 * listener. Other children are skipped.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.convert.ElementTypes;
import com.lanrobex.office.wio.docmodel.base.UnknownData;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ObjectElement extends ContentElement implements ImageDataHandler.ImageIdListener {
	
	public ObjectElement(ContentSink sink, ElementListener listener) {
		super("object");
		if (listener != null) {
			this.streamRef = new WeakReference<ElementListener>(listener);
		}
		if (sink != null) {
			this.owner = new WeakReference<ContentSink>(sink);
		}
		this.shape = new ShapeElement(this);
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		// Clears the listener registered in startElement, so later elements are not tracked.
		handler.clearElementListener();
		
		// add the image component to the owner
		try {
			int end = this.streamRef.get().getDepth();
			// The data descriptor's offset is start and its length is end minus start.
			int start = (int) this.streamRef.get().getBytesRead();
			UnknownData data = new UnknownData(ElementTypes.TABLE, start, end-start);
			// Sizes are scaled only when both are known; for example, dxaOrig 1440 becomes
			// 1440*635 = 914400. If either is missing, both are passed as -1.
			if (width!=-1 && height!=-1) {
				owner.get().addInlineImage(this.shapeId, width*635, height*635, data);
			}
			else {
				owner.get().addInlineImage(this.shapeId, -1, -1, data);
			}
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}
	}

	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);

		try {
			// store the start
			handler.setElementListener(this.streamRef.get());
		} catch (IOException e) {
			throw new UnexpectedElementException(e);
		}  
		
		// Reset because the same instance handles each object element; without this, a previous
		// object's size or id could carry over.
		this.width = -1;
		this.height = -1;
		this.shapeId = null;
		
		String val = getAttribute(att, "dxaOrig", handler);
		if (val != null) {
			IntAttribute parser = new IntAttribute();
			parser.parse(val);
			this.width = parser.getValue().intValue();
		}
		else {
			this.width = -1;
		}
		
		val = getAttribute(att, "dyaOrig", handler);
		if (val != null) {
			IntAttribute parser = new IntAttribute();
			parser.parse(val);
			this.height = parser.getValue().intValue();
		}
		else {
			this.height = -1;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String nsUri,
			Attributes att) throws SAXException {
		// Only a shape child in the namespace with id -5 is parsed; any other child and its
		// subtree are skipped.
		String name = getLocalName(nsUri,
				handler.findNamespaceById(-5));
		if (name.compareTo("shape") == 0) {
			startChild(shape, handler, nsUri, att);
		} else {
			handler.enterSkipMode();
		}
	}

	@Override
	public final void onImageId(String id) {
		// Called by the shape handler; if no id arrives before finish, the image is added with a
		// null id.
		this.shapeId = id;
	}

	protected ShapeElement shape;
	protected WeakReference<ElementListener> streamRef;
	protected WeakReference<ContentSink> owner;
	protected String shapeId;
	protected int width = -1;
	protected int height = -1;
}
