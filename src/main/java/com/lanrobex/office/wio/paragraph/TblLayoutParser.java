/*
 * Maps a tblLayout element to a TableLayoutElement for its listener, reading a single attribute
 * and overriding no child handling.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableLayoutElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf parser for tblLayout. It stores the type attribute in a TableLayoutElement and reports it at start.
 */
public final class TblLayoutParser extends ControlHandler {
	public interface TblLayoutListener {
		/**
		 * end of parsing
		 */
		void accept(TableLayoutElement tblLayout);
	}

	private TblLayoutListener listener;
	private TableLayoutElement layout;

	public TblLayoutParser(TblLayoutListener listener) {
		super("tblLayout");
		this.listener = listener;
		layout = new TableLayoutElement();
		layout.setValue("tblLayout");
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);

		// getValue matches qualified names, so the key is the prefix from findNamespaceById(-1)
		// followed by "type"; an absent attribute leaves content as the constructor left it.
		String prefix = d.findNamespaceById(-1).prefix;
		final String typeName = prefix + "type";
		String type = atts.getValue(typeName);
		if (type != null) {
			layout.content = type;
		}

		listener.accept(layout);
	}
}
