/*
 * Gathers the side margins of a "tcMar" element into one TableCellMargins and delivers it to the
 * listener once the element ends. handleChild starts a TableWidth parser for each recognised side
 * and passes this handler as that parser's listener, so each parsed TableMeasure returns through
 * accept and is appended to the shared cellMargins. Unrecognised children put the document handler
 * into skip mode. Because the listener is called from finish after super.finish, it sees every
 * side read before the closing tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.TableCellMargins;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class CellMarginsHandler extends TypedElement implements TableWidth.TableWidthListener {

	public interface CellMarginsListener {
		public void accept(TableCellMargins margins);
	}

	/**
	 * Created in the constructor and only ever appended to, so one handler instance serves a
	 * single tcMar element.
	 */
	private TableCellMargins cellMargins;
	private CellMarginsListener listener;

	public CellMarginsHandler(CellMarginsListener listener) {
		super("tcMar");
		this.listener = listener;
		cellMargins = new TableCellMargins();
		cellMargins.setName("tcMar");
	}


	@Override
	protected final void finish(XmlDocumentHandler docHandler) throws UnexpectedElementException {
		super.finish(docHandler);
		listener.accept(cellMargins);
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		super.startElement(qName, atts, docHandler);

	}

	@Override
	public final void handleChild(XmlDocumentHandler docHandler, String qName, Attributes attributes)
			throws SAXException {

		String localname = getLocalName(qName, docHandler);

		// Logical start/end names and physical left/right names are both matched; each TableWidth
		// carries the side name it was created with, so the stored measures stay distinguishable.
		if ("top".equals(localname)) {
			final TableWidth handler = new TableWidth(this, "top");
			startChild(handler, docHandler, qName, attributes);
		} else if ("start".equals(localname)) {
			final TableWidth handler = new TableWidth(this, "start");
			startChild(handler, docHandler, qName, attributes);
		} else if ("left".equals(localname)) {
			final TableWidth handler = new TableWidth(this, "left");
			startChild(handler, docHandler, qName, attributes);
		} else if ("bottom".equals(localname)) {
			final TableWidth handler = new TableWidth(this, "bottom");
			startChild(handler, docHandler, qName, attributes);
		} else if ("end".equals(localname)) {
			final TableWidth handler = new TableWidth(this, "end");
			startChild(handler, docHandler, qName, attributes);
		} else if ("right".equals(localname)) {
			final TableWidth handler = new TableWidth(this, "right");
			startChild(handler, docHandler, qName, attributes);
		} else {
			// Unknown children are skipped together with their content instead of failing the
			// parse.
			docHandler.enterSkipMode();
		}
	}

	@Override
	public final void accept(TableMeasure measure) {
		// Appends rather than replaces, so a side given twice produces two measures in
		// cellMargins.
		cellMargins.addChild(measure);
	}
}
