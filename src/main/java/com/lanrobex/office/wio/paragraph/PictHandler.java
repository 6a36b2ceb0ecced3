/*
 * Collects a pict element into a ParagraphFormat named "pict". A movie child is parsed by
 * SubDocHandler and comes back through accept(Hyperlink2). A control child is parsed by
 * ControlHandler and comes back through onControl. Both callbacks append to the node, and any
 * other child is skipped. The node goes to the PictListener only in finish, after every child has
 * reported, so the listener sees the complete child list in arrival order.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.ParagraphFormat;
import com.lanrobex.office.document.element.ThreeAttrNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class PictHandler extends TypedElement implements SubDocHandler.SubDocSink, ControlHandler.ControlListener {
	private ParagraphFormat pict;
	private PictListener listener;

	public PictHandler(PictListener listener) {
		super("pict");
		this.listener = listener;

		this.pict = new ParagraphFormat();
		pict.setName("pict");
	}

	@Override
	protected final void finish(XmlDocumentHandler xmlHandler) throws UnexpectedElementException {
		super.finish(xmlHandler);
		// super.finish runs first, so the base class has ended the element before the listener
		// sees the result.
		listener.onPict(pict);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs, XmlDocumentHandler xmlHandler)
			throws UnexpectedElementException {
		super.startElement(namespaceURI, attrs, xmlHandler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler xmlHandler, String uri, Attributes attrs)
			throws SAXException {
		// Children are chosen by local name alone, so the prefix a document uses for them does not
		// change which branch is taken.
		String localNameStr = getLocalName(uri, xmlHandler);
		if ("movie".equals(localNameStr)) {
			// Passing this handler as the sink keeps movies inside this pict node rather than in
			// whatever contains the pict.
			startChild(new SubDocHandler(this, "movie"), xmlHandler, uri, attrs);
		} else if ("control".equals(localNameStr)) {
			startChild(new ControlHandler(this), xmlHandler, uri, attrs);
		} else {
			// unknown child: skip it
			xmlHandler.enterSkipMode();
		}
	}

	@Override
	public final void accept(Hyperlink2 movie) {
		// Movies and controls share one ordered child list, so their document order is kept, and
		// repeated children are appended, not merged.
		pict.addChild(movie);
	}

	@Override
	public final void onControl(ThreeAttrNode control) {
		pict.addChild(control);
	}

	public interface PictListener {
		void onPict(ParagraphFormat pict);
	}

}
