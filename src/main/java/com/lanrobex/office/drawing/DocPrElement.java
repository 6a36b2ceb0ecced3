/*
 * Reads the integer id attribute of a docPr element, hands it to the listener and skips every
 * child element.
 */
package com.lanrobex.office.drawing;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class DocPrElement extends ContentElement {
	public interface DocPrListener {
		void setDocId(int id);
	}

	protected DocPrListener listener;

	public DocPrElement(DocPrListener listenerIn) {
		super(-1001, "docPr");
		listener = listenerIn;
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		final String idValue = attributes.getValue("id");
		// Without an id the listener is not called; a non-numeric id makes Integer.parseInt throw
		// NumberFormatException.
		if (idValue != null) {
			listener.setDocId(Integer.parseInt(idValue));
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String name,
			Attributes attributes) throws SAXException {
		// 子元素全部跳过
		handler.enterSkipMode();
	}
}
