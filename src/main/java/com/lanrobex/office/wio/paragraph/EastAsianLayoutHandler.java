/*
 * Reads an "eastAsianLayout" element into a NumberProperty tagged with that name and reports it
 * from startElement, with no finish step. Five optional attributes, id, combine, combineBrackets,
 * vert and vertCompress, are copied as raw strings with no parsing.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.NumberProperty;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class EastAsianLayoutHandler extends ControlHandler {

	private EastAsianLayoutListener listener;
	private NumberProperty eastAsianModel;

	public EastAsianLayoutHandler(EastAsianLayoutListener cb) {
		super("eastAsianLayout");
		listener = cb;
		eastAsianModel = new NumberProperty();
		eastAsianModel.setValue("eastAsianLayout");
	}

	@Override
	public final void startElement(String namespace, Attributes atts,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(namespace, atts, reader);
		// Each attribute name is the prefix registered for namespace id -1 followed by the bare
		// name. An absent attribute leaves its field as the new NumberProperty set it.
		String word_main = reader.findNamespaceById(-1).prefix;
		String val = atts.getValue(word_main+"id");
		if (val != null) {
			eastAsianModel.id = val;
		}
		val = atts.getValue(word_main+"combine");
		if (val != null) {
			eastAsianModel.combine = val;
		}
		val = atts.getValue(word_main+"combineBrackets");
		if (val != null) {
			eastAsianModel.combineBrackets = val;
		}
		val = atts.getValue(word_main+"vert");
		if (val != null) {
			eastAsianModel.vert = val;
		}
		val = atts.getValue(word_main+"vertCompress");
		if (val != null) {
			eastAsianModel.vertCompress = val;
		}
		// This runs once per element, at its start, before any child element has been seen.
		listener.accept(eastAsianModel);
	}

	// LISTENER
	public interface EastAsianLayoutListener {
		void accept(NumberProperty v);
	}
}
