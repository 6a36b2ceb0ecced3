/*
 * Parses an sdt element into a DrawingHolder. sdtPr goes to SdtPrHandler, sdtEndPr to
 * SdtEndPrHandler, and sdtContent to BlockSdtContentHandler, each with this as the callback. Their
 * results return through the three accept overloads and are registered on one holder. finish hands
 * the holder to the SdtBlockListener, and any other child is skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentTail;
import com.lanrobex.office.document.element.DrawingHolder;
import com.lanrobex.office.document.element.RunContainer;
import com.lanrobex.office.document.element.SdtProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.SdtEndPrHandler.SdtEndPrSink;
import com.lanrobex.office.wio.paragraph.SdtPrHandler.SdtPrSink;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtBlockElement extends TypedElement implements
	BlockSdtContentCallback,
	SdtEndPrSink,
	SdtPrSink {
	
	/**
	 * Receives the finished holder once, from finish.
	 */
	private SdtBlockListener parent;
	
	private DrawingHolder content;
	
	public SdtBlockElement(SdtBlockListener parent) {
		super("sdt");
		this.parent = parent;
		
		content = new DrawingHolder();
		// The value is fixed to sdt because this class handles only that tag.
		content.setValue("sdt");
	}
	
	public interface SdtBlockListener {
		void accept(DrawingHolder content);
	}
	
	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		// This runs after super.finish, so properties, end properties and content have all been
		// registered before the parent sees the holder.
		parent.accept(content);
	}
	
	// ////////////////////////////////////////////////////////////////////
	// 监听
	// ////////////////////////////////////////////////////////////////////
	
	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		// No attributes are read; everything comes from the child elements.
		super.startElement(uri, attributes, handler);
	}
	
	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes) throws SAXException {
		
		String nodeName = getLocalName(qName, handler);
		
		if ("sdtPr".equals(nodeName)) {
			SdtPrHandler listener = new SdtPrHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("sdtEndPr".equals(nodeName)) {
			SdtEndPrHandler listener = new SdtEndPrHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("sdtContent".equals(nodeName)) {
			// This is where the handler differs from SdtRunElement: sdtContent here is parsed by
			// BlockSdtContentHandler, whose result arrives as a RunContainer.
			BlockSdtContentHandler listener = new BlockSdtContentHandler(this);
			startChild(listener, handler, qName, attributes);
		} else {
			// Unlisted children go to enterSkipMode, and nothing is registered for them.
			handler.enterSkipMode();
		}
	}
	
	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////
	
	@Override
	public final void accept(SdtProperties properties) {
		// Registration order follows the order in which the child handlers call back.
		content.register(properties);
	}
	
	@Override
	public final void accept(ContentTail contentTail) {
		content.register(contentTail);
	}
	
	@Override
	public final void accept(RunContainer element) {
		content.register(element);
	}
}
