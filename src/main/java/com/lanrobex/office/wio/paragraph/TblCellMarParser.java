/*
 * Collects the margin children of a tblCellMar element into a CellBorders object. handleChild
 * starts a TableWidth child parser for each of six side names, giving it the side name and this
 * parser as callback. Each TableMeasure it reports is appended through accept in arrival order.
 * finish passes the completed CellBorders to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.CellBorders;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblCellMarParser extends TypedElement implements
		TableWidth.TableWidthListener {
	public interface TblCellMarListener {
		/**
		 * end of parsing
		 */
		void accept(CellBorders cellBorders);
	}

	private TblCellMarListener listener;
	private CellBorders margins;

	public TblCellMarParser(TblCellMarListener listener) {
		super("tblCellMar");
		this.listener = listener;
		margins = new CellBorders();
		margins.setValue("tblCellMar");
	}

	@Override
	protected final void finish(XmlDocumentHandler d)
			throws UnexpectedElementException {
		super.finish(d);
		// The listener gets margins only after super.finish, once every side child has reported.
		listener.accept(margins);
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);

	}

	@Override
	public final void handleChild(XmlDocumentHandler d, String tagName,
			Attributes atts) throws SAXException {
		// Compared by local name; start and left, or end and right, are parsed as distinct entries
		// rather than merged.
		String localName = this.getLocalName(tagName, d);
		if("top".equals(localName)){
			startChild(new TableWidth(this, "top"), d, tagName, atts);
		}else if("start".equals(localName)){
			startChild(new TableWidth(this, "start"), d, tagName, atts);
		}else if("left".equals(localName)){
			startChild(new TableWidth(this, "left"), d, tagName, atts);
		}else if("bottom".equals(localName)){
			startChild(new TableWidth(this, "bottom"), d, tagName, atts);
		}else if("end".equals(localName)){
			startChild(new TableWidth(this, "end"), d, tagName, atts);
		}else if("right".equals(localName)){
			startChild(new TableWidth(this, "right"), d, tagName, atts);
		}else{
			// Unlisted children, such as an inside edge, go to skip mode and add no entry.
			d.enterSkipMode();
		}
	}

	@Override
	public final void accept(TableMeasure childContent) {
		margins.addChild(childContent);
	}

}
