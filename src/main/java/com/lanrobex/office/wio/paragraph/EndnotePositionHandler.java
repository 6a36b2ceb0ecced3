/*
 * Parses one pos element into a NotePosition that is created with the handler and given the value
 * "pos". val is looked up under the prefix of namespace -1. The model goes to the listener at the
 * start tag. Each handler holds one model, so every pos element needs its own handler.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.NotePosition;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "pos". The optional "val" attribute is copied into alias as text, without
 * numeric parsing.
 */
public final class EndnotePositionHandler extends ControlHandler {

	private PositionListener listener;
	private NotePosition positionModel;

	public EndnotePositionHandler(PositionListener cb) {
		super("pos");
		listener = cb;
		positionModel = new NotePosition();
		positionModel.setValue("pos");
	}

	@Override
	public final void startElement(String namespace, Attributes atts,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		super.startElement(namespace, atts, reader);
		// The attribute key is this prefix with "val" appended directly.
		String word_main = reader.findNamespaceById(-1).prefix;
		String val = atts.getValue(word_main+"val");
		if (val != null) {
			positionModel.alias = val;
		}
		// Reported on start, whether or not "val" was present.
		listener.accept(positionModel);
	}

	// LISTENER
	public interface PositionListener {
		void accept(NotePosition v);
	}
}
