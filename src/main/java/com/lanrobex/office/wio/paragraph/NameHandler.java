/*
 * Reads the val attribute of a name element into a NamedRef named "name" and hands it to the
 * Listener as soon as the element starts.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.NamedRef;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parses the <code>&lt;name&gt;</code> element and hands over
 * the result to the parent parser.
 */
public final class NameHandler extends ControlHandler {

	private Listener parent;
	private NamedRef node;

	public NameHandler(Listener parent) {
		super("name");
		this.parent = parent;
		this.node = new NamedRef();
		this.node.setElementName("name");
	}

	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler document)
      throws UnexpectedElementException {
		super.startElement(uri, attributes, document);
		// Prefix of the namespace found under id -1, used to qualify the attribute name.
		final String prefix = document.findNamespaceById(-1).prefix;

		String value = attributes.getValue(prefix + "val");
		if (value != null) {
			// val is stored in the node's name field; without it the field keeps its initial
			// value.
			this.node.name = value;
		}
		// Handed over at start time, so the parent gets the node before any later sibling is
		// parsed.
		this.parent.accept(this.node);
	}

	public static interface Listener {
		public void accept(NamedRef node);
	}

}
