/*
 * Parses a drawing element, reads the image's placement from its anchor or inline child, and
 * reports it with a data range to a ContentSink. startElement attaches the parser context as the
 * handler's element listener. A child AnchorElement or InlineElement reports back through
 * applyAnchor or applyInline into shared fields. finish detaches the listener, builds the range
 * and calls addFloatingImage, so it relies on one of the two callbacks having run first; otherwise
 * the fields keep their defaults or an earlier drawing's values.
 */
package com.lanrobex.office.wio.convert.docx.drawing;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.drawing.AnchorElement;
import com.lanrobex.office.drawing.InlineElement;
import com.lanrobex.office.wio.convert.ElementTypes;
import com.lanrobex.office.wio.a.b.paragraph.ContentSink;
import com.lanrobex.office.wio.docmodel.base.UnknownData;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DrawingHandler extends ContentElement
implements AnchorElement.AnchorListener, InlineElement.InlineListener
{
	public DrawingHandler(ContentSink target,
			final ElementListener context)
	{
		super("drawing");

		// Both the sink and the context are held weakly and are read through get() in startElement
		// and finish.
		this.target = new WeakReference<ContentSink>(target);
		this.context = new WeakReference<ElementListener>(context);

		anchorHandler = new AnchorElement(this);
		inlineHandler = new InlineElement(this);
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.finish(handler);
		// Detaching first stops further events from reaching the context before its position
		// values are read.
		handler.clearElementListener();
		try {
			int endOffset = context.get().getDepth();
			int startOffset = (int) context.get().getBytesRead();
			// The range starts at getBytesRead and spans getDepth minus that value; e.g. 850 and
			// 900 give UnknownData(PARAGRAPH, 850, 50).
			UnknownData document = new UnknownData(ElementTypes.PARAGRAPH, startOffset, endOffset - startOffset);
			boolean lower = this.behindText;

			this.target.get().addFloatingImage(this.name, this.left, this.offset, this.wrapMode, document);
		} catch (IOException exc) {
			throw new UnexpectedElementException(exc);
		}
	}

	@Override
	public final void startElement(String elName,
			Attributes attributes,
			XmlDocumentHandler handler)
			throws UnexpectedElementException
	{
		super.startElement(elName, attributes,
				handler);

		ElementListener parserContext = this.context.get();
		try {
			handler.setElementListener(parserContext);
		} catch (IOException exc) {
			throw new UnexpectedElementException(exc);
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler,
			String elName, Attributes attributes)
			throws SAXException
			{
		// Child names are resolved against namespace id -1001; anything other than anchor or
		// inline fails the parse with UnexpectedElementException.
		String str = getLocalName(elName,
				handler.findNamespaceById(-1001));

		if (str.compareTo("anchor") == 0)
			startChild(this.anchorHandler, handler, elName,
					attributes);
		else if (str.compareTo("inline") == 0)
			startChild(this.inlineHandler, handler, elName,
					attributes);
		else {
			throw new UnexpectedElementException();
		}
			}

	@Override
	public final void applyAnchor(String imagePath,
			int left, int top, boolean behind, int wrapMode)
	{
		// An anchor sets every placement field, including whether the image lies behind text.
		this.name = imagePath;
		this.left = left;
		this.offset = top;
		this.behindText = behind;
		this.wrapMode = wrapMode;
	}

	@Override
	public final void applyInline(String imagePath, int left,
			int top, int wrapMode)
	{
		this.name = imagePath;
		this.left = left;
		this.offset = top;
		// Inline images are never behind text, so the flag is reset here rather than left over
		// from an earlier anchor.
		this.behindText = false;
		this.wrapMode = wrapMode;
	}

	protected WeakReference<ElementListener> context;
	protected AnchorElement anchorHandler;
	protected InlineElement inlineHandler;
	protected WeakReference<ContentSink> target;
	/**
	 * Placement from the last anchor or inline callback: name holds the image path and offset the
	 * top position.
	 */
	protected String name;
	protected int left;
	protected int offset;
	protected boolean behindText;
	protected int wrapMode;
}
