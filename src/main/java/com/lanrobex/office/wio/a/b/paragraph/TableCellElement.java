/*
 * Handles a tc table cell. A leading tcPr is parsed by one TableCellProperties instance, whose
 * callback passes the cell's properties to the document. Every other child goes to the
 * ElementContainer handling, and the document's endTableCell is called when the cell ends.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.docmodel.base.TableStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableCellElement extends ElementContainer implements TableCellProperties.CellPropertiesListener {
	/**
	 * False until the first child that is not tcPr. It is reset in startElement so each new cell
	 * accepts a tcPr again.
	 */
	protected boolean contentStarted;
	protected TableCellProperties cellProperties;

	public TableCellElement(final DocumentContext document) {
		super("tc", document);
		this.cellProperties = new TableCellProperties(this, document);
	}

	@Override
	public final void finish(final XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		this.documentRef.get().endTableCell();
	}

	@Override
	public final void startElement(final String paramString, final Attributes paramAttributes,
			final XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		this.contentStarted = false;
	}

	@Override
	public final void handleChild(final XmlDocumentHandler paramXmlDocumentHandler, final String paramString,
			final Attributes paramAttributes) throws SAXException {
		// Only a tcPr that comes before any content is treated as cell properties. A tcPr after
		// content is passed to the superclass like any other child.
		if (!this.contentStarted) {
			final String childElem = this.getLocalName(paramString, paramXmlDocumentHandler);
			if (childElem.compareTo("tcPr") == 0) {
				startChild(this.cellProperties, paramXmlDocumentHandler, paramString, paramAttributes);
			}
			else {
				this.contentStarted = true;
				super.handleChild(paramXmlDocumentHandler, paramString, paramAttributes);
			}
		}
		else {
			super.handleChild(paramXmlDocumentHandler, paramString, paramAttributes);
		}
	}

	@Override
	public final void onBorders(final TableStyle borders) {
		this.documentRef.get().setCellProperties(borders);
	}

}
