/*
 * Handles an anchored drawing element through a sequence of nine child rules covering position,
 * extent, wrapping, docPr, frame properties and graphic. The extent, docPr and graphic children
 * get handlers that call back into this object through setExtent, setDocId and onImage. finish
 * then passes the collected name, size, hidden flag and id to the AnchorListener, which is held
 * through a WeakReference.
 */
package com.lanrobex.office.drawing;

import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawing.shape.GraphicDataElement;
import com.lanrobex.office.drawing.shape.GraphicElement;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.SequenceElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.MapRule;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnchorElement extends SequenceElement implements
		GraphicDataElement.PictureListener, DocPrElement.DocPrListener,
		ExtentElement.ExtentListener {
	public interface AnchorListener {
		void applyAnchor(String name, int width, int height, boolean hidden,
				int docId);
	}

	protected WeakReference<AnchorListener> listenerRef;
	protected boolean hidden;
	protected int height;
	protected String positionValue;
	protected int width;
	protected int docId;

	public AnchorElement(AnchorListener listener) {
		super(-1001, "anchor");
		// The rules and starting values are set only when a listener is given; width and height
		// start at -1 and stay so unless an extent child reports a size.
		if (listener != null) {
			listenerRef = new WeakReference<AnchorElement.AnchorListener>(
					listener);
			hidden = false;
			positionValue = null;
			width = -1;
			height = width;

			// Any one of the five wrap elements may fill this slot, and none of them gets a
			// handler of its own.
			HashMap<String, ElementHandler> choice = new HashMap<String, ElementHandler>();
			choice.put("wrapNone", null);
			choice.put("wrapSquare", null);
			choice.put("wrapTight", null);
			choice.put("wrapThrough", null);
			choice.put("wrapTopAndBottom", null);
			MapRule wrapChoice = new MapRule(-1001, choice);
			// simplePos, positionH and positionV have no handler, while extent, docPr and graphic
			// use elements that report back to this object.
			super.rules = new ElementRule[9];
			super.rules[0] = new ElementSpec("simplePos", null, true);
			super.rules[1] = new ElementSpec("positionH", null, true);
			super.rules[2] = new ElementSpec("positionV", null, true);
			super.rules[3] = new ElementSpec("extent",
					new ExtentElement(this), true);
			super.rules[4] = new ElementSpec("effectExtent");
			super.rules[5] = wrapChoice;
			super.rules[6] = new ElementSpec("docPr", new DocPrElement(this),
					true);
			super.rules[7] = new ElementSpec("cNvGraphicFramePr");
			super.rules[8] = new DrawingMLRule("graphic", new GraphicElement(
					this), true);
		}
	}

	@Override
	final protected void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		listenerRef.get().applyAnchor(positionValue, width, height, hidden,
				docId);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// hidden changes only when the attribute is present; BooleanAttribute parses its text.
		final String hiddenValue = getAttribute(attributes, "hidden", handler);
		if (hiddenValue != null) {
			BooleanAttribute attribute = new BooleanAttribute();
			attribute.parse(hiddenValue);
			hidden = attribute.getValue();
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String name,
			Attributes attributes) throws SAXException {
		super.handleChild(handler, name, attributes);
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
	public final void onImage(String name) {
		// The image name received here is what finish passes as the name argument.
		positionValue = name;
	}

}
