/*
 * Handles an inline drawing element with five child rules: extent, effectExtent, docPr, frame
 * properties and graphic. The extent, docPr and graphic handlers report back through setExtent,
 * setDocId and onImage. finish then hands the collected name, size and id to the InlineListener,
 * which is held through a WeakReference.
 */
package com.lanrobex.office.drawing;

import com.lanrobex.office.drawing.shape.GraphicDataElement;
import com.lanrobex.office.drawing.shape.GraphicElement;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.SequenceElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class InlineElement extends SequenceElement implements
		GraphicDataElement.PictureListener, DocPrElement.DocPrListener,
		ExtentElement.ExtentListener {
	public interface InlineListener {
		void applyInline(String name, int width, int height, int docId);
	}

	protected WeakReference<InlineListener> listenerRef;
	protected int height;
	protected int width;
	protected String name;
	protected int docId;

	public InlineElement(InlineListener listener) {
		super(-1001, "inline");
		if (listener != null) {
			listenerRef = new WeakReference<InlineElement.InlineListener>(
					listener);
		}
		// Unlike the listener reference, the rules are built even when no listener is given.
		super.rules = new ElementRule[5];
		super.rules[0] = new ElementSpec("extent", new ExtentElement(this),
				true);
		super.rules[1] = new ElementSpec("effectExtent");
		super.rules[2] = new ElementSpec("docPr", new DocPrElement(this), true);
		super.rules[3] = new ElementSpec("cNvGraphicFramePr");
		// graphic is the only rule built directly as an ElementRule, and it uses -1000 rather than
		// the -1001 that ElementSpec uses.
		super.rules[4] = new ElementRule(-1000, "graphic",
				new GraphicElement(this));
	}

	@Override
	final protected void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		listenerRef.get().applyInline(name, width, height, docId);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// Size and name are reset at each opening tag, so values from an earlier inline element do
		// not carry over; docId is not reset here.
		width = -1;
		height = width;
		name = null;
	}

	@Override
	public final void setDocId(int id) {
		docId = id;
	}

	@Override
	public final void setExtent(int widthIn, int heightIn) {
		width = widthIn;
		height = heightIn;
	}

	@Override
	public final void onImage(String nameIn) {
		name = nameIn;
	}

}
