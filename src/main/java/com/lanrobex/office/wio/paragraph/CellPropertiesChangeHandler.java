/*
 * Turns a "tcPrChange" revision record into a TableCellPropertiesChangeElement in two stages.
 * startElement copies the id, author and date attributes from the opening tag. handleChild sends a
 * nested tcPr to a CellPropertiesInChangeHandler, whose result comes back through accept and is
 * added as a child. finish hands the element to the listener only after all nested properties are
 * in place, and any other child is skipped.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.TableCellPropertiesChangeElement;
import com.lanrobex.office.document.element.TableCellContentProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Parses a "tcPrChange" element into a TableCellPropertiesChangeElement holding the change's attributes and the earlier
 * cell properties nested inside it.
 */
public final class CellPropertiesChangeHandler extends TypedElement
		implements CellPropertiesInChangeHandler.CellPropertiesInChangeListener {

	public static interface CellPropertiesChangeListener {
		public void accept(TableCellPropertiesChangeElement cell);
	}

	private CellPropertiesChangeListener listener;
	private TableCellPropertiesChangeElement cell;

	public CellPropertiesChangeHandler(CellPropertiesChangeListener listener) {
		super("tcPrChange");
		this.listener = listener;
		cell = new TableCellPropertiesChangeElement();
		cell.setName("tcPrChange");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		listener.accept(cell);
	}

	@Override
	public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(qName, attributes, handler);
		// The attribute names are formed from the prefix the document handler reports for
		// namespace id -1, so lookups use the qualified names as written in this document.
		final String w = handler.findNamespaceById(-1).prefix;
		final String idAttrName = w + "id";
		final String typeAttrName = w + "author";
		// The date attribute value is stored in the date field.
		final String appearanceAttrName = w + "date";
		final String idVal = attributes.getValue(idAttrName);
		if (idVal != null) {
			// The id replaces the "tcPrChange" name set in the constructor; without an id
			// attribute the name stays "tcPrChange".
			cell.name = idVal;
		}
		// Each attribute is optional; a missing one leaves its field as the new element had it.
		final String type = attributes.getValue(typeAttrName);
		if (type != null) {
			cell.author = type;
		}
		final String appearance = attributes.getValue(appearanceAttrName);
		if (appearance != null) {
			cell.date = appearance;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler docHandler, String qName, Attributes attributes) throws SAXException {
		String localname = getLocalName(qName, docHandler);
		if ("tcPr".equals(localname)) {
			final CellPropertiesInChangeHandler handler = new CellPropertiesInChangeHandler(this);
			startChild(handler, docHandler, qName, attributes);
		} else {
			docHandler.enterSkipMode();
		}
	}

	@Override
	public final void accept(TableCellContentProperties props) {
		// Appended, so several tcPr children give several entries in the order they arrive.
		cell.addChild(props);
	}
}
