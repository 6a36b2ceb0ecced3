/*
 * Turns an sdtEndPr element into a ContentTail model. Each rPr child is parsed by RPrHandler, and
 * its RunProperties2 comes back through onRPr to be appended. When the element ends, finish passes
 * the ContentTail to the SdtEndPrSink.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentTail;
import com.lanrobex.office.document.element.RunProperties2;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects the run properties under an {@code sdtEndPr} element into one ContentTail and hands it
 * to the listener when the element ends.
 */
public final class SdtEndPrHandler extends TypedElement implements RPrHandler.RPrListener {

	public interface SdtEndPrSink {
		void accept(ContentTail properties);
	}

	private SdtEndPrSink listener;
	private ContentTail properties;

	public SdtEndPrHandler(SdtEndPrSink listener) {
		super("sdtEndPr");
		this.listener = listener;
		this.properties = new ContentTail();
		this.properties.setValue("sdtEndPr");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		listener.accept(properties);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes) throws SAXException {
		// rPr is the only child read. Anything else is skipped with its subtree, so an sdtEndPr
		// without rPr still yields an empty ContentTail.
		if ("rPr".equals(getLocalName(qName, handler))) {
			startChild(new RPrHandler(this), handler, qName, attributes);
		} else {
			handler.enterSkipMode();
		}
	}

	@Override
	public final void onRPr(RunProperties2 value) {
		// Every rPr that arrives is appended, so a repeated rPr adds a second child rather than
		// replacing the first.
		properties.addChild(value);
	}
}
