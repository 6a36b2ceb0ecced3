/*
 * Parses an sdt element into a TableCellHolder. sdtPr goes to SdtPrHandler, sdtEndPr to
 * SdtEndPrHandler, and sdtContent to CellSdtContentHandler, each with this as the callback. Their
 * results return through the three accept overloads and are registered on one holder. finish hands
 * the holder to the SdtRunListener, and any other child is skipped. The tag name is the same as
 * for SdtBlockElement, so the parent's choice of class decides which holder type is built.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BlockRevisionCollector;
import com.lanrobex.office.document.element.ContentTail;
import com.lanrobex.office.document.element.SdtProperties;
import com.lanrobex.office.document.element.TableCellHolder;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.SdtEndPrHandler.SdtEndPrSink;
import com.lanrobex.office.wio.paragraph.SdtPrHandler.SdtPrSink;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SdtRunElement extends TypedElement implements
	CellSdtContentCallback,
	SdtEndPrSink,
	SdtPrSink {
	
	/**
	 * Receives the finished holder once, from finish.
	 */
	private SdtRunListener parent;
	
	private TableCellHolder content;
	
	public SdtRunElement(SdtRunListener parent) {
		super("sdt");
		this.parent = parent;
		
		content = new TableCellHolder();
		// The value is fixed to sdt because this class handles only that tag.
		content.setValue("sdt");
	}
	
	public interface SdtRunListener {
		void accept(TableCellHolder content);
	}
	
	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		// This runs after super.finish, so all child results are registered before the parent sees
		// the holder.
		parent.accept(content);
	}
	
	// ////////////////////////////////////////////////////////////////////
	// 监听
	// ////////////////////////////////////////////////////////////////////
	
	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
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
			// sdtContent here is parsed by CellSdtContentHandler, and its result arrives as a
			// BlockRevisionCollector through the third accept overload.
			CellSdtContentHandler heroElement = new CellSdtContentHandler(this);
			startChild(heroElement, handler, qName, attributes);
		} else {
			// Unlisted children go to enterSkipMode, and nothing is registered for them.
			handler.enterSkipMode();
		}
	}
	
	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////
	
	@Override
	public final void accept(SdtProperties content) {
		// The parameter shadows the field, so this.content is needed to register on the holder
		// rather than on the argument.
		this.content.register(content);
	}
	
	@Override
	public final void accept(ContentTail content) {
		this.content.register(content);
	}
	
	@Override
	public final void accept(BlockRevisionCollector element) {
		content.register(element);
	}
}
