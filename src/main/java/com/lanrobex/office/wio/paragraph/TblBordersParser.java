/*
 * Collects the border children of a tblBorders element into one TableBorders object. handleChild
 * starts a TableBorder child parser for each of eight side names, passing the side name and itself
 * as callback. Each parsed BorderLine comes back through accept and is appended in arrival order.
 * When the element closes, finish hands the filled TableBorders to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.TableBorders;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.document.element.BorderLine;

public final class TblBordersParser extends TypedElement implements TableBorder.TableBorderListener {
	public interface TblBordersListener {
		/**
		 * end of parsing
		 */
		void accept(TableBorders tblBorders);
	}

	private TblBordersListener listener;
	/**
	 * One TableBorders per parser instance, so each tblBorders element needs a new parser.
	 */
	private TableBorders borders;

	public TblBordersParser(TblBordersListener listener) {
		super("tblBorders");
		this.listener = listener;
		borders = new TableBorders();
		borders.setValue("tblBorders");
	}

	@Override
	protected final void finish(XmlDocumentHandler d)
			throws UnexpectedElementException {
		// super.finish runs first; the listener then receives borders with every reported side
		// already appended.
		super.finish(d);
		listener.accept(borders);
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);

	}

	@Override
	public final void handleChild(XmlDocumentHandler d, String tagName,
			Attributes atts) throws SAXException {

		// Matching is on the local name, so the prefix does not matter; start/left and end/right
		// are separate tags, and each is kept under its own name.
		String localName = this.getLocalName(tagName, d);
		if("top".equals(localName)){
			startChild(new TableBorder(this, "top"), d, tagName, atts);
		}else if("start".equals(localName)){
			startChild(new TableBorder(this, "start"), d, tagName, atts);
		}else if("left".equals(localName)){
			startChild(new TableBorder(this, "left"), d, tagName, atts);
		}else if("bottom".equals(localName)){
			startChild(new TableBorder(this, "bottom"), d, tagName, atts);
		}else if("end".equals(localName)){
			startChild(new TableBorder(this, "end"), d, tagName, atts);
		}else if("right".equals(localName)){
			startChild(new TableBorder(this, "right"), d, tagName, atts);
		}else if("insideH".equals(localName)){
			startChild(new TableBorder(this, "insideH"), d, tagName, atts);
		}else if("insideV".equals(localName)){
			startChild(new TableBorder(this, "insideV"), d, tagName, atts);
		}else{
			// Any other child, including an unlisted side name, gets no parser and adds nothing to
			// borders.
			d.enterSkipMode();
		}
	}

	@Override
	public final void accept(BorderLine border) {
		borders.addChild(border);
	}

}
