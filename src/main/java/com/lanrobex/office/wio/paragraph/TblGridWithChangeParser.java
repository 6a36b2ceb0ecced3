/*
 * Fills a RowProperties with one Cell per gridCol child and one GridSpec per tblGridChange child,
 * in the order they are reported, then passes it to the listener in finish. It reads gridCol
 * directly instead of through TblGridParser, so the columns sit flat beside the change record
 * rather than in a nested list.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Cell;
import com.lanrobex.office.document.element.GridSpec;
import com.lanrobex.office.document.element.RowProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Parses a table grid: its grid columns and an optional grid change.
 */
public final class TblGridWithChangeParser extends TypedElement implements
		TblGridChangeParser.TblGridChangeListener,
		GridColParser.GridColListener {
	public interface TblGridWithChangeListener {
		/**
		 * end of parsing
		 */
		void accept(RowProperties gridAndRows);
	}

	private TblGridWithChangeListener listener;
	/**
	 * Holds mixed children: Cell objects from accept(Cell) and GridSpec objects from
	 * accept(GridSpec).
	 */
	private RowProperties grid;

	public TblGridWithChangeParser(TblGridWithChangeListener listener) {
		super("tblGrid");
		this.listener = listener;
		grid = new RowProperties();
		grid.setValue("tblGrid");
	}

	@Override
	protected final void finish(XmlDocumentHandler d)
			throws UnexpectedElementException {
		super.finish(d);
		listener.accept(grid);
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);
	}

	@Override
	public final void handleChild(XmlDocumentHandler d, String tagName,
			Attributes atts) throws SAXException {
		String name = this.getLocalName(tagName, d);

		if ("gridCol".equals(name)) {
			this.startChild(new GridColParser(this), d, tagName, atts);
		} else if ("tblGridChange".equals(name)) {
			// A repeated tblGridChange is not rejected here; each one adds another GridSpec.
			this.startChild(new TblGridChangeParser(this), d, tagName, atts);
		} else {
			d.enterSkipMode();
		}
	}

	@Override
	public final void accept(Cell cellRef) {
		grid.addChild(cellRef);
	}

	@Override
	public final void accept(GridSpec table) {
		grid.addChild(table);
	}
}
