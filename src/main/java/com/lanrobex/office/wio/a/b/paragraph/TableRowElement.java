/*
 * Parses a tr table row by swapping the start handler that receives each child element. First
 * comes a handler that accepts tblPrEx and trPr. From the first other child on, a content handler
 * opens cells and bookmarks and descends into customXml and sdt wrappers. Row properties decide
 * whether the row is hidden; a hidden row has its later children skipped, its properties withheld
 * from the document and no endTableRow call. The row holds its DocumentContext weakly and hands it
 * to each cell and bookmark element it creates.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.google.common.base.Preconditions;
import com.lanrobex.office.ooxml.StartHandler;
import com.lanrobex.office.ooxml.BorderHandler;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableRowElement extends BorderHandler implements TablePropertiesExHandler.TableModelListener,
		TableRowProperties.RowPropertiesListener {
	/**
	 * Installed inside an sdt: only the sdtContent child is entered, and every other child is
	 * skipped.
	 */
	static final class SdtContentHandler implements StartHandler {
		WeakReference<TableRowElement> rowRef;

		public SdtContentHandler(final TableRowElement row) {
			this.rowRef = new WeakReference<TableRowElement>(row);
		}

		@Override
		public final void handleChild(final XmlDocumentHandler paramXmlDocumentHandler, final String paramString,
				final Attributes paramAttributes) throws SAXException {
			final TableRowElement row = this.rowRef.get();
			final String localName = row.getLocalName(paramString, paramXmlDocumentHandler);
			if (localName.compareTo("sdtContent") == 0) {
				// Pairs a pop handler for sdtContent with a fresh content handler, so cells inside
				// sdtContent are matched exactly like cells placed directly in the row.
				row.setEndHandler(new BorderHandler.PopStartEndHandler(row, "sdtContent"));
				row.setStartHandler(new TableRowContentHandler(row));
			}
			else {
				paramXmlDocumentHandler.enterSkipMode();
			}
		}
	}

	static final class TableRowChildHandler extends WeakHolder<TableRowElement> implements StartHandler {
		public TableRowChildHandler(final TableRowElement inner) {
			super(inner);
		}

		@Override
		public final void handleChild(final XmlDocumentHandler paramXmlDocumentHandler, final String paramString,
				final Attributes paramAttributes) throws SAXException {
			final TableRowElement row = this.weakRef.get();
			// Once trPr has marked the row hidden, every later child is skipped, cells included.
			if (row.rowIsHidden) {
				paramXmlDocumentHandler.enterSkipMode();
			}
			else {
				final String localName = row.getLocalName(paramString, paramXmlDocumentHandler);

				if (localName.compareTo("tblPrEx") == 0) {
					TableRowElement.startChild(new TablePropertiesExHandler(row, row.document.get()),
							paramXmlDocumentHandler, paramString, paramAttributes);
				}
				else if (localName.compareTo("trPr") == 0) {
					TableRowElement.startChild(new TableRowProperties(row), paramXmlDocumentHandler, paramString,
							paramAttributes);
				}
				else {
					// The first child that is neither tblPrEx nor trPr ends the property phase.
					// The content handler takes this child and all later ones, so a tblPrEx or
					// trPr after content falls through to its skip branch.
					row.startHandler = new TableRowContentHandler(row);
					row.startHandler.handleChild(paramXmlDocumentHandler, paramString, paramAttributes);
				}
			}
		}
	}

	static final class TableRowContentHandler implements StartHandler {
		WeakReference<TableRowElement> rowRef;

		public TableRowContentHandler(final TableRowElement row) {
			this.rowRef = new WeakReference<TableRowElement>(row);
		}

		@Override
		public final void handleChild(final XmlDocumentHandler paramXmlDocumentHandler, final String paramString,
				final Attributes paramAttributes) throws SAXException {
			final TableRowElement row = this.rowRef.get();

			final String localName = row.getLocalName(paramString, paramXmlDocumentHandler);

			if (localName.compareTo("tc") == 0) {
				// A new TableCellElement is created for each cell, sharing the row's document.
				TableRowElement.startChild((ElementHandler) new TableCellElement(row.document.get()),
						paramXmlDocumentHandler, paramString, paramAttributes);
			}
			else if (localName.compareTo("customXml") == 0) {
				// Only an end handler is set for customXml and the start handler stays as it is,
				// so the wrapper's children are matched by this same content handler.
				row.setEndHandler(new BorderHandler.PopEndHandler(row, "customXml"));
			}
			else if (localName.compareTo("sdt") == 0) {
				// For sdt, children first go through SdtContentHandler, which looks for
				// sdtContent.
				row.setEndHandler(new BorderHandler.PopStartEndHandler(row, "sdt"));

				row.setStartHandler(new SdtContentHandler(row));
			}
			else if (localName.compareTo("bookmarkStart") == 0) {
				TableRowElement.startChild((ElementHandler) new BookmarkStartElement(row.document.get()),
						paramXmlDocumentHandler, paramString, paramAttributes);
			}
			else if (localName.compareTo("bookmarkEnd") == 0) {
				TableRowElement.startChild((ElementHandler) new BookmarkEndElement(row.document.get()),
						paramXmlDocumentHandler, paramString, paramAttributes);
			}
			else {
				// Any child not listed above is skipped through the document handler's skip mode.
				paramXmlDocumentHandler.enterSkipMode();
			}
		}
	}

	/**
	 * Set from the hidden flag of the row properties, and false at the start of every row.
	 */
	protected boolean rowIsHidden;

	protected WeakReference<DocumentContext> document;

	public TableRowElement(final DocumentContext doc) {
		super("tr");
		// A null document fails here with NullPointerException from checkNotNull, rather than
		// later during parsing.
		this.document = new WeakReference<DocumentContext>(Preconditions.checkNotNull(doc));
	}

	@Override
	public final void startElement(final String paramString, final Attributes paramAttributes,
			final XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);

		this.rowIsHidden = false;
		// Each row starts in the property phase with the row visible.
		this.startHandler = new TableRowChildHandler(this);
	}

	@Override
	public final void finish(final XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		// A hidden row never ends a table row in the document.
		if (!this.rowIsHidden) {
			this.document.get().endTableRow();
		}
	}

	@Override
	public final void setTable(final ShapeStyle tableProps) {
		if (!this.rowIsHidden) {
			this.document.get();
		}
	}

	@Override
	public final void onRowProperties(final ParagraphStyle props) {
		// A trPr with no hidden flag leaves the state unchanged. That state is false unless an
		// earlier trPr in the same row set it.
		final BooleanValue isHidden = (BooleanValue) props.getProperty(ParagraphStyle.HIDDEN);
		if (isHidden != null) {
			this.rowIsHidden = isHidden.getValue();
		}
		// Row properties reach the document only for rows that are not hidden.
		if (!this.rowIsHidden) {
			this.document.get().setRowProperties(props);
		}
	}
}
