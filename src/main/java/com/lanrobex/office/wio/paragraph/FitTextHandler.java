/*
 * Reads a fitText element's val and id attributes into a TextEntry named "fitText" and hands it to
 * the Listener as soon as the element starts, so no end-of-element step is needed.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TextEntry;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parser for the <code>&lt;fitText&gt;</code> element. The result
 * is handed over to the parent handler.
 */
public final class FitTextHandler extends ControlHandler {

	private Listener parent;
	private TextEntry node;

	public FitTextHandler(Listener parent) {
		super("fitText");
		this.parent = parent;
		this.node = new TextEntry();
		this.node.setElementName("fitText");
	}

	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document)
      throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
		// Prefix of the namespace found under id -1, prepended to the attribute names so that
		// qualified names can be looked up.
		final String prefix = document.findNamespaceById(-1).prefix;
		final String attrVal = prefix + "val";
		final String attrId = prefix + "id";
		String value = attributes.getValue(attrVal);
		// A missing attribute leaves the TextEntry field as it was after construction.
		if (value != null) {
			this.node.text = value;
		}

		value = attributes.getValue(attrId);
		if (value != null) {
			// The id attribute is stored in the label field.
			this.node.label = value;
		}

		// Handed over at start time, so the node already holds both attributes when the parent
		// receives it.
		this.parent.accept(this.node);
	}

	public static interface Listener {
		public void accept(TextEntry node);
	}

}
