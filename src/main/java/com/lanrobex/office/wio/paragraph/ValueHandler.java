/*
 * Reads the val attribute of the element it is built for, named "w", into the note field of a
 * TableNote and passes the node to the listener straight from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableNote;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ValueHandler extends ControlHandler {

	public interface ValueListener {
		public void accept(TableNote val);
	}

	private TableNote element;
	private ValueListener listener;

	public ValueHandler(ValueListener listener) {
		super("w");
		this.listener = listener;
		element = new TableNote();
		element.setName("w");
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		super.startElement(qName, atts, docHandler);
		
		// The val lookup uses the qualified name built from the prefix for namespace id -1.
		String w = docHandler.findNamespaceById(-1).prefix;
		String val_w = w + "val";
		
		String value = atts.getValue(val_w);
		if (value != null) {
			element.note = value;
		}
		// Delivered whether or not val was present; without it note keeps its initial state.
		listener.accept(element);
	}
}
