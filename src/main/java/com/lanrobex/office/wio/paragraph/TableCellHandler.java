/*
 * Builds a table cell as a ContentContainer2 named "tc" that collects the cell's properties and
 * block content. startElement may rename the container from an id attribute. handleChild
 * dispatches each recognised child (properties, paragraphs, nested tables, structured and custom
 * XML blocks, range markers, revision wrappers, math, alternate chunks) to a dedicated parser that
 * reports back through one of the accept methods. Each of those methods appends to the same
 * container, so content keeps the order in which results arrive. The listener gets the container
 * from finish, after the closing tag; unknown children are skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlBlock;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentContainer2;
import com.lanrobex.office.document.element.ContentNode;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.DrawingHolder;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph3;
import com.lanrobex.office.document.element.ParagraphElement;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.TableCellProperties;
import com.lanrobex.office.document.element.TableContent;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TableCellHandler extends TypedElement implements
	CellPropertiesHandler.CellPropertiesListener,
	Paragraph.ParagraphHandler,
	BookmarkStartHandler2.BookmarkCallback,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	RevisionMarkElement.RevisionMarkHandler,
	IdHandler.IdCallback,
	AltChunkHandler.AltChunkSink,
	ProofErrHandler.ProofErrListener,
	SdtBlockElement.SdtBlockListener,
	TblListener,
	OMathHandler.OMathCallback,
	OMathParaHandler.OMathParaCallback,
	CustomXmlBlockListener,
	InlineContentsListener {


	/**
	 * A single list for every kind of child, including the tcPr result, so cell properties are not
	 * held apart from the content.
	 */
	private ContentContainer2 container;

	private TableCellListener cellListener;

	public TableCellHandler(TableCellListener listener) {
		super("tc");
		cellListener = listener;
		container = new ContentContainer2();
		container.setName("tc");
	}

	@Override
	protected final void finish(XmlDocumentHandler docHandler) throws UnexpectedElementException {
		super.finish(docHandler);
		// Runs after super.finish so the listener receives the container only once every child
		// parser has reported.
		cellListener.accept(container);
	}

	@Override
	public final void startElement(String qName, Attributes atts, XmlDocumentHandler docHandler)
			throws UnexpectedElementException {
		super.startElement(qName, atts, docHandler);
		
		// The qualified id attribute name uses the prefix returned for namespace id -1.
		String w14 = docHandler.findNamespaceById(-1).prefix;
		String id_w14 = w14 + "id";
		String id_value = atts.getValue(id_w14);
		if (id_value != null) {
			// When present, the id replaces the "tc" name set in the constructor.
			container.name = id_value;
		}
		
	}

	@Override
	public final void handleChild(XmlDocumentHandler docHandler, String localName, Attributes attributes)
			throws SAXException {

		// Every branch below compares with equals, so only exact local names are dispatched.
		String name = getLocalName(localName, docHandler);

		if ("tcPr".equals(name)) {
			// Cell properties are parsed by CellPropertiesHandler and come back through
			// accept(TableCellProperties).
			final CellPropertiesHandler handler = new CellPropertiesHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}

		else if ("customXml".equals(name)) {
			final BlockCustomXmlHandler handler = new BlockCustomXmlHandler(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("sdt".equals(name)) {
			final SdtBlockElement handler = new SdtBlockElement(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("p".equals(name)) {
			final Paragraph handler = new Paragraph(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("tbl".equals(name)) {
			// A tbl inside a cell starts a new TblParser reporting to this handler, so tables can
			// sit inside cells.
			final TblParser handler = new TblParser(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("proofErr".equals(name)) {
			final ProofErrHandler handler = new ProofErrHandler(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("permStart".equals(name)) {
			final PermStartHandler handler = new PermStartHandler(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("permEnd".equals(name)) {
			final PermissionEnd handler = new PermissionEnd(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("bookmarkStart".equals(name)) {
			// bookmarkStart uses BookmarkStartHandler2 with no name argument, whereas the move
			// range starts below use BookmarkStartHandler with the element name passed in.
			final BookmarkStartHandler2 handler = new BookmarkStartHandler2(this);
			startChild(handler, docHandler, localName, attributes);
		} else if ("bookmarkEnd".equals(name)) {
			final BookmarkEndHandler handler = new BookmarkEndHandler(this,
					"bookmarkEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("moveFromRangeStart".equals(name)) {
			final BookmarkStartHandler handler = new BookmarkStartHandler(this,
					"moveFromRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("moveFromRangeEnd".equals(name)) {
			final BookmarkEndHandler handler = new BookmarkEndHandler(this,
					"moveFromRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("moveToRangeStart".equals(name)) {
			final BookmarkStartHandler handler = new BookmarkStartHandler(this,
					"moveToRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("moveToRangeEnd".equals(name)) {
			final BookmarkEndHandler handler = new BookmarkEndHandler(this,
					"moveToRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("commentRangeStart".equals(name)) {
			final BookmarkEndHandler handler = new BookmarkEndHandler(this,
					"commentRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("commentRangeEnd".equals(name)) {
			final BookmarkEndHandler handler = new BookmarkEndHandler(this,
					"commentRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlInsRangeStart".equals(name)) {
			// Each custom XML revision range is split between a RevisionMarkElement for its start
			// and an IdHandler for its end, each given the exact element name.
			final RevisionMarkElement handler = new RevisionMarkElement(this,
					"customXmlInsRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlInsRangeEnd".equals(name)) {
			final IdHandler handler = new IdHandler(this,
					"customXmlInsRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlDelRangeStart".equals(name)) {
			final RevisionMarkElement handler = new RevisionMarkElement(this,
					"customXmlDelRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlDelRangeEnd".equals(name)) {
			final IdHandler handler = new IdHandler(this,
					"customXmlDelRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlMoveFromRangeStart".equals(name)) {
			final RevisionMarkElement handler = new RevisionMarkElement(this,
					"customXmlMoveFromRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlMoveFromRangeEnd".equals(name)) {
			final IdHandler handler = new IdHandler(this,
					"customXmlMoveFromRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlMoveToRangeStart".equals(name)) {
			final RevisionMarkElement handler = new RevisionMarkElement(this,
					"customXmlMoveToRangeStart");
			startChild(handler, docHandler, localName, attributes);
		} else if ("customXmlMoveToRangeEnd".equals(name)) {
			final IdHandler handler = new IdHandler(this,
					"customXmlMoveToRangeEnd");
			startChild(handler, docHandler, localName, attributes);
		} else if ("ins".equals(name)) {
			// ins, del, moveFrom and moveTo share InlineContentElement; the name argument records
			// which revision wrapper the content came from.
			final InlineContentElement handler = new InlineContentElement(this,
					"ins");
			startChild(handler, docHandler, localName, attributes);
		} else if ("del".equals(name)) {
			final InlineContentElement handler = new InlineContentElement(this,
					"del");
			startChild(handler, docHandler, localName, attributes);
		} else if ("moveFrom".equals(name)) {
			final InlineContentElement handler = new InlineContentElement(this,
					"moveFrom");
			startChild(handler, docHandler, localName, attributes);
		} else if ("moveTo".equals(name)) {
			final InlineContentElement handler = new InlineContentElement(this,
					"moveTo");
			startChild(handler, docHandler, localName, attributes);
		} else if ("oMathPara".equals(name)) {
			// oMathPara and oMath each have their own parser and callback interface.
			final OMathParaHandler handler = new OMathParaHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		else if ("oMath".equals(name)) {
			final OMathHandler handler = new OMathHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}
		else if ("altChunk".equals(name)) {
			final AltChunkHandler handler = new AltChunkHandler(this);
			startChild(handler, docHandler, localName, attributes);
		}

		else {
			// Unknown children are skipped with their whole subtree.
			docHandler.enterSkipMode();
		}
	}

	/**
	 * Fully qualified because the simple name Paragraph in this package refers to the parser class
	 * used in handleChild.
	 */
	@Override
	public final void accept(com.lanrobex.office.document.element.Paragraph paragraph) {
		container.addChild(paragraph);
	}

	/**
	 * The accept overloads that follow differ only in parameter type; each adds its argument to
	 * the container unchanged, with no filtering or deduplication.
	 */
	@Override
	public final void accept(DrawingHolder drawing) {
		container.addChild(drawing);
	}

	@Override
	public final void accept(CustomXmlBlock paragraph) {
		container.addChild(paragraph);
	}

	@Override
	public final void accept(TableContent table) {
		container.addChild(table);
	}

	@Override
	public final void accept(Caption caption) {
		container.addChild(caption);
	}

	@Override
	public final void accept(Endnote note) {
		container.addChild(note);

	}

	@Override
	public final void accept(Language2 language) {
		container.addChild(language);
	}

	@Override
	public final void acceptBookmarkStart(NamedElement marker) {
		container.addChild(marker);
	}

	@Override
	public final void accept(RangeMarker marker) {
		container.addChild(marker);
	}

	@Override
	public final void accept(RangeStart start) {
		container.addChild(start);
	}

	@Override
	public final void accept(RevisionMark mark) {
		container.addChild(mark);
	}

	@Override
	public final void accept(CustomXmlRangeEnd end) {
		container.addChild(end);
	}

	@Override
	public final void accept(InlineContents contents) {
		container.addChild(contents);
	}

	@Override
	public final void accept(ElementGroup group) {
		container.addChild(group);
	}

	@Override
	public final void accept(ElementRegistry registry) {
		container.addChild(registry);
	}

	@Override
	public final void accept(ContentNode node) {
		container.addChild(node);
	}

	@Override
	public final void accept(TableCellProperties properties) {
		// Added to the same list as the content, at the position where the tcPr result arrives.
		container.addChild(properties);
	}
}
