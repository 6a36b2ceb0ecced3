/*
 * Reads the val attribute of a tblOverlap start tag into the look field of a TableLook and hands
 * that object to the listener at once.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableLook;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblOverlapParser extends ControlHandler {
	public interface TblOverlapListener {
		/**
		 * end of parsing
		 */
		void accept(TableLook tblOverlap);
	}

	private TblOverlapListener listener;
	private TableLook overlap;

	public TblOverlapParser(TblOverlapListener listener) {
		super("tblOverlap");
		this.listener = listener;
		overlap = new TableLook();
		overlap.setValue("tblOverlap");
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);

		// The lookup key is the prefix from findNamespaceById(-1) plus "val"; if the attribute is
		// missing, look is not assigned, but the listener is still called.
		String prefix = d.findNamespaceById(-1).prefix;
		final String valName = prefix + "val";
		String val = atts.getValue(valName);
		if (val != null) {
			overlap.look = val;
		}

		listener.accept(overlap);
	}
}
