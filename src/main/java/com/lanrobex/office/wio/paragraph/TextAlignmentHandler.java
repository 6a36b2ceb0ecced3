/*
 * Copies the val of a "textAlignment" element into a TextAlignmentElement and hands it over in
 * startElement, so the listener gets it when the opening tag is read rather than at the closing
 * tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TextAlignmentElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Reads the val attribute of a "textAlignment" element into a TextAlignmentElement.
 */
public final class TextAlignmentHandler extends ControlHandler {

	public interface TextAlignmentListener {
		public void accept(TextAlignmentElement alignment);
	}

	private TextAlignmentElement alignment;
	private TextAlignmentListener listener;

	public TextAlignmentHandler(TextAlignmentListener listener) {
		super("textAlignment");
		this.listener = listener;
		alignment = new TextAlignmentElement();
		alignment.setName("textAlignment");
	}


	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		super.startElement(qName, atts, docHandler);
		
		// The qualified attribute name uses the prefix the document handler reports for namespace
		// id -1.
		String w = docHandler.findNamespaceById(-1).prefix;
		String val_w = w + "val";
		
		String value = atts.getValue(val_w);
		if (value != null) {
			alignment.value = value;
		}
		// Called even without a val attribute, leaving value at the element's initial state.
		listener.accept(alignment);
	}
}
