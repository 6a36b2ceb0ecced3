/*
 * Reads the val attribute of a type element into a LiteralValue named "type" and hands it to the
 * Listener as soon as the element starts.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.LiteralValue;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parses the <code>&lt;type&gt;</code> element and hands over
 * the result to the parent parser.
 */
public final class TypeHandler extends ControlHandler {

	private Listener parent;
	private LiteralValue node;

	public TypeHandler(Listener parent) {
		super("type");
		this.parent = parent;
		this.node = new LiteralValue();
		this.node.setElementName("type");
	}

	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
		// Prefix of the namespace found under id -1, used to qualify the attribute name.
		final String prefix = document.findNamespaceById(-1).prefix;

		String value = attributes.getValue(prefix + "val");
		if (value != null) {
			// val is stored as the node's text; without it the text keeps its initial value.
			this.node.text = value;
		}

		// Handed over at start time; a TextInputHandler listener adds it to its node.
		this.parent.accept(this.node);
	}

	public static interface Listener {
		/**
		 * Receives the parsed type value.
		 */
		public void accept(LiteralValue node);
	}

}
