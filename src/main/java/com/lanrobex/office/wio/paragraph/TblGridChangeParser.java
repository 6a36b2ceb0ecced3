/*
 * Parses a grid change element into a GridSpec. The id attribute from the start tag is stored as a
 * BigInteger in span. A nested tblGrid child is parsed by TblGridParser, and the RowCellList it
 * returns is added through accept. finish hands the GridSpec to the listener once the element
 * ends.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.GridSpec;
import com.lanrobex.office.document.element.RowCellList;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblGridChangeParser extends TypedElement implements
		TblGridParser.TblGridListener {
	public interface TblGridChangeListener {
		/**
		 * end of parsing
		 */
		void accept(GridSpec gridDiff);
	}

	private TblGridChangeListener listener;
	private GridSpec gridChange;

	public TblGridChangeParser(TblGridChangeListener listener) {
		super("tblGridChange");
		this.listener = listener;
		gridChange = new GridSpec();
		gridChange.setValue("tblGridChange");
	}

	@Override
	protected final void finish(XmlDocumentHandler d)
			throws UnexpectedElementException {
		super.finish(d);
		listener.accept(gridChange);
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);
		String prefix = d.findNamespaceById(-1).prefix;
		String idName = prefix + "id";
		String id = atts.getValue(idName);
		if (id != null) {
			// Long.parseLong throws NumberFormatException for a non-numeric id or one outside the
			// long range; for id "3", span becomes BigInteger 3. Without the attribute, span is
			// not assigned.
			gridChange.span = BigInteger.valueOf(Long.parseLong(id));
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler d, String tagName,
			Attributes atts) throws SAXException {
		String name = this.getLocalName(tagName, d);
		if ("tblGrid".equals(name)) {
			this.startChild(new TblGridParser(this), d, tagName, atts);
		} else {
			// Only tblGrid is parsed; every other child is skipped and leaves gridChange
			// unchanged.
			d.enterSkipMode();
		}
	}

	@Override
	public final void accept(RowCellList cellList) {
		gridChange.addChild(cellList);
	}
}
