/*
 * Reads one grid column element into a Cell whose value is "gridCol", copying its w attribute into
 * the cell text, and passes the cell to the listener as soon as the start tag is read.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Cell;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;

public final class GridColParser extends ControlHandler {
	public interface GridColListener {
		/**
		 * end of parsing
		 */
		void accept(Cell gridCol);
	}

	private GridColListener listener;
	private Cell gridCol;

	public GridColParser(GridColListener listener) {
		super("gridCol");
		this.listener = listener;
		gridCol = new Cell();
		gridCol.setValue("gridCol");
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);

		// Attributes.getValue(String) matches qualified names, so the key is the prefix from
		// findNamespaceById(-1) followed by "w"; if the attribute is absent, text is left as
		// constructed but the listener is still called.
		String prefix = d.findNamespaceById(-1).prefix;
		final String wName = prefix + "w";
		String width = atts.getValue(wName);
		if (width != null) {
			gridCol.text = width;
		}

		listener.accept(gridCol);
	}
}
