/*
 * Copies the attributes of a tblLook start tag into a TableOverlap and reports it to the listener
 * right away. Seven attributes are read: the first and last row and column flags, noHBand, noVBand
 * and val. Each is stored as the raw string, with no parsing to booleans or numbers.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TableOverlap;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblLookParser extends ControlHandler {
	public interface TblLookListener {
		/**
		 * end of parsing
		 */
		void accept(TableOverlap tblLook);
	}

	private TblLookListener listener;
	private TableOverlap look;

	public TblLookParser(TblLookListener listener) {
		super("tblLook");
		this.listener = listener;
		look = new TableOverlap();
		look.setValue("tblLook");
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);
		// All seven keys share one prefix from findNamespaceById(-1), since
		// Attributes.getValue(String) matches qualified names; any attribute missing from the tag
		// leaves its field untouched instead of setting it to null.
		String prefix = d.findNamespaceById(-1).prefix;
		final String firstRowName = prefix + "firstRow";
		String firstRow = atts.getValue(firstRowName);
		if (firstRow != null) {
			look.firstRow = firstRow;
		}
		final String lastRowName = prefix + "lastRow";
		String lastRow = atts.getValue(lastRowName);
		if (lastRow != null) {
			look.lastRow = lastRow;
		}
		final String firstColName = prefix + "firstColumn";
		String firstCol = atts.getValue(firstColName);
		if (firstCol != null) {
			look.firstColumn = firstCol;
		}

		final String lastColName = prefix + "lastColumn";
		String lastCol = atts.getValue(lastColName);
		if (lastCol != null) {
			look.lastColumn = lastCol;
		}

		final String noHBandName = prefix + "noHBand";
		String noHBand = atts.getValue(noHBandName);
		if (noHBand != null) {
			look.noHBand = noHBand;
		}

		final String noVBandName = prefix + "noVBand";
		String noVBand = atts.getValue(noVBandName);
		if (noVBand != null) {
			look.noVBand = noVBand;
		}
		
		final String valName = prefix + "val";
		String valValue = atts.getValue(valName);
		if(valValue != null){
			look.val = valValue;
		}

		// Called from startElement, so the listener sees the object before the element closes.
		listener.accept(look);
	}
}
