/*
 * Copies the font and char2 attributes of a sym element onto a TableCaption. It hands the model to
 * the listener as soon as the start tag is processed.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableCaption;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class SymElement extends ControlHandler {

	public interface Listener {

		public void accept(TableCaption props);

	}

	private TableCaption model;

	private Listener listener;



	public SymElement (Listener listener) {
		super("sym");

		this.listener = listener;
		model = new TableCaption();
		model.setValue("sym");
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(namespaceURI, atts, document);

		// attribute names carry the prefix of the current namespace
		String p = document.findNamespaceById(-1).prefix;

		String val;

		// font is stored in caption and char2 in description, as raw strings. A missing attribute
		// leaves its field unset.
		val = atts.getValue(p + "font");
		if(val != null) model.caption = val;

		val = atts.getValue(p + "char2");
		if(val != null) model.description = val;

		// Called after both reads, even when neither attribute was present.
		listener.accept(model);
	}

}
