/*
 * Builds the model of a run-level content control from sdt XML. sdtPr, sdtEndPr and sdtContent are
 * each handed to their own handler, which calls back into one of the accept methods here. Those
 * methods append each result to one SdtRun, and finish passes that SdtRun to the SdtElementSink.
 * RunSdtContentHandler creates instances of this class for nested sdt elements, so the two classes
 * recurse through each other.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BodyRevisionCollector;
import com.lanrobex.office.document.element.ContentTail;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.SdtProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a run-level "sdt" content control: its sdtPr, sdtEndPr and sdtContent children are
 * collected into one SdtRun, which is passed to the parent when the element ends.
 */
public final class SdtElementHandler extends TypedElement implements
	RunSdtContentCallback,
	SdtEndPrHandler.SdtEndPrSink,
	SdtPrHandler.SdtPrSink {

	public interface SdtElementSink {
		void accept(SdtRun content);
	}

	/**
	 * Called exactly once, from finish, after every child has been added.
	 */
	private SdtElementSink parent;

	private SdtRun content;

	public SdtElementHandler(SdtElementSink parent) {
		super("sdt");
		this.parent = parent;
		content = new SdtRun();
		// The element name is stored on the model before children arrive.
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
			// The run-level body comes back as a BodyRevisionCollector through
			// RunSdtContentCallback. Its parser may in turn create another SdtElementHandler for
			// an inner sdt.
			startChild(new RunSdtContentHandler(this), handler, qName, attributes);
		} else {
			// Unrecognised children and their subtrees are skipped, not rejected.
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
	public final void accept(BodyRevisionCollector element) {
		content.addChild(element);
	}
}
