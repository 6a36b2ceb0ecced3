/*
 * Builds the model of a row-level content control from sdt XML. Each recognised child (sdtPr,
 * sdtEndPr, sdtContent) gets its own handler, and that handler calls back into one of the accept
 * methods, which append its model to a single SdtBlock. finish then passes the block to the
 * SdtContainerSink. Children are kept in document order, and a child that appears twice is added
 * twice.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CellRevisionCollector;
import com.lanrobex.office.document.element.ContentTail;
import com.lanrobex.office.document.element.SdtBlock;
import com.lanrobex.office.document.element.SdtProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a row-level "sdt" content control: its sdtPr, sdtEndPr and sdtContent children are
 * collected into one SdtBlock, which is passed to the parent when the element ends.
 */
public final class SdtContainerHandler extends TypedElement implements
	RowSdtContentCallback,
	SdtEndPrHandler.SdtEndPrSink,
	SdtPrHandler.SdtPrSink {

	public interface SdtContainerSink {
		void accept(SdtBlock content);
	}

	/**
	 * Receives the SdtBlock exactly once, from finish.
	 */
	private SdtContainerSink parent;

	private SdtBlock content;

	public SdtContainerHandler(SdtContainerSink parent) {
		super("sdt");
		this.parent = parent;
		content = new SdtBlock();
		// The model is tagged with its element name before any child is added.
		content.setValue("sdt");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		parent.accept(content);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes) throws SAXException {
		String nodeName = getLocalName(qName, handler);
		if ("sdtPr".equals(nodeName)) {
			startChild(new SdtPrHandler(this), handler, qName, attributes);
		} else if ("sdtEndPr".equals(nodeName)) {
			startChild(new SdtEndPrHandler(this), handler, qName, attributes);
		} else if ("sdtContent".equals(nodeName)) {
			// The row-level body comes back as a CellRevisionCollector through
			// RowSdtContentCallback, which is the difference from the run-level SdtElementHandler.
			startChild(new RowSdtContentHandler(this), handler, qName, attributes);
		} else {
			// Any other child, including its subtree, is skipped and leaves no trace in the block.
			handler.enterSkipMode();
		}
	}

	@Override
	public final void accept(SdtProperties properties) {
		content.addChild(properties);
	}

	@Override
	public final void accept(ContentTail contentTail) {
		content.addChild(contentTail);
	}

	@Override
	public final void accept(CellRevisionCollector element) {
		content.addChild(element);
	}
}
