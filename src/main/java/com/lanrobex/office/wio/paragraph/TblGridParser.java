/*
 * Builds a RowCellList named "tblGrid" from the gridCol children of a grid element, one Cell per
 * column in document order. Each GridColParser reports its Cell back through accept. finish passes
 * the whole list to the listener once the element ends.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Cell;
import com.lanrobex.office.document.element.RowCellList;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblGridParser extends TypedElement implements
		GridColParser.GridColListener {
	public interface TblGridListener {
		/**
		 * end of parsing
		 */
		void accept(RowCellList cellRefs);
	}

	private TblGridListener listener;
	private RowCellList grid;

	public TblGridParser(TblGridListener listener) {
		super("tblGrid");
		this.listener = listener;
		grid = new RowCellList();
		grid.setValue("tblGrid");
	}

	@Override
	protected final void finish(final XmlDocumentHandler d)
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
		// Only gridCol gets a parser; any other child goes to skip mode, so it adds nothing to the
		// list.
		String name = this.getLocalName(tagName, d);
		if ("gridCol".equals(name)) {
			this.startChild(new GridColParser(this), d, tagName, atts);
		} else {
			d.enterSkipMode();
		}
	}

	@Override
	public final void accept(Cell cellRef) {
		// GridColParser calls this from its startElement, so each cell is appended as soon as its
		// start tag is read.
		grid.addChild(cellRef);
	}
}
