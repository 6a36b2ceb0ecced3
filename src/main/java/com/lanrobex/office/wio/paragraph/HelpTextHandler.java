/*
 * Reads a helpText element's type and val attributes into a LinkedNode named "helpText" and hands
 * it to the Listener as soon as the element starts.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.LinkedNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parses the <code>&lt;helpText&gt;</code> element and hands over
 * the result to the parent element.
 */
public final class HelpTextHandler extends ControlHandler {

	private Listener parent;
	private LinkedNode node;

	public HelpTextHandler(Listener parent) {
		super("helpText");
		this.parent = parent;
		this.node = new LinkedNode();
		this.node.setElementName("helpText");
	}

	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
		// Prefix of the namespace found under id -1, prepended to each attribute name.
		final String prefix = document.findNamespaceById(-1).prefix;

		String value = attributes.getValue(prefix + "type");
		if (value != null) {
			// type is stored in name; a missing attribute leaves the field unchanged.
			this.node.name = value;
		}

		value = attributes.getValue(prefix + "val");
		if (value != null) {
			// val is stored in value.
			this.node.value = value;
		}

		// Handed over at start time, after both attributes have been read.
		this.parent.accept(this.node);
	}

	public static interface Listener {
		public void accept(LinkedNode node);
	}

}
