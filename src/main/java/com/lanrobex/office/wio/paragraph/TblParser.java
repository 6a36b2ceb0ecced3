/*
 * Builds a TableContent for one tbl element by sending each child element to its own child parser
 * and appending whatever that parser reports. The parser passes itself as the callback, so every
 * result comes back through one of the accept-style methods and is added to the same flat child
 * list in the order it arrives. Properties, grid, structured blocks, bookmarks, permission and
 * proofing marks, custom XML ranges, tracked-change wrappers and math are all collected this way.
 * finish hands the completed table to the listener after the closing tag.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ElementGroup;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.BookmarkStart;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph2;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.RowProperties;
import com.lanrobex.office.document.element.SdtBlock;
import com.lanrobex.office.document.element.TableContent;
import com.lanrobex.office.document.element.TableProperties;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TblParser extends TypedElement implements
	IdHandler.IdCallback,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	OMathHandler.OMathCallback,
	OMathParaHandler.OMathParaCallback,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	ProofErrHandler.ProofErrListener,
	TableRowSink,
	SdtContainerHandler.SdtContainerSink,
	BookmarkStartHandler2.BookmarkCallback,
	TblGridWithChangeParser.TblGridWithChangeListener,
	TablePropertiesWithChange.TablePropertiesWithChangeListener,
	RevisionMarkElement.RevisionMarkHandler,
	InlineContentsListener {

	/**
	 * Receives the finished table once, from finish.
	 */
	private TblListener listener;
	/**
	 * One TableContent per parser; every callback method appends to it, and none replaces or
	 * filters entries.
	 */
	private TableContent table;

	public TblParser(TblListener listener) {
		super("tbl");
		this.listener = listener;
		table = new TableContent();
		table.setValue("tbl");
	}

	@Override
	protected final void finish(final XmlDocumentHandler d)
			throws UnexpectedElementException {
		// super.finish runs first; child parsers report while their own elements are processed, so
		// by now table holds every result.
		super.finish(d);
		listener.accept(table);
	}

	@Override
	public final void startElement(String tagName, Attributes atts,
			XmlDocumentHandler d) throws UnexpectedElementException {
		super.startElement(tagName, atts, d);
	}

	@Override
	public final void handleChild(XmlDocumentHandler d, String tagName,
			Attributes atts) throws SAXException {
		// Dispatch uses the local name from getLocalName, so any prefix works; each match creates
		// a fresh child parser for that one element.
		String name = this.getLocalName(tagName, d);
		if("tblPr".equals(name)){
			startChild(new TablePropertiesWithChange(this), d, tagName, atts);
		}else if("tblGrid".equals(name)){
			// TblGridWithChangeParser also accepts a nested tblGridChange, and its RowProperties
			// result arrives in accept(RowProperties).
			startChild(new TblGridWithChangeParser(this), d, tagName, atts);
		}else if("tr".equals(name)){
			startChild(new TableRowHandler(this), d, tagName, atts);
		}else if("sdt".equals(name)){
			startChild(new SdtContainerHandler(this), d, tagName, atts);
		}else if("proofErr".equals(name)){
			startChild(new ProofErrHandler(this), d, tagName, atts);
		}else if("permStart".equals(name)){
			startChild(new PermStartHandler(this), d, tagName, atts);
		}else if("permEnd".equals(name)){
			startChild(new PermissionEnd(this), d, tagName, atts);
		}else if("bookmarkStart".equals(name)){
			// bookmarkStart uses BookmarkStartHandler2, while the move range starts use
			// BookmarkStartHandler with the tag name passed in, so one class serves several tags.
			startChild(new BookmarkStartHandler2(this), d, tagName, atts);
		}else if("bookmarkEnd".equals(name)){
			// End markers share BookmarkEndHandler and are told apart only by the name string
			// given to its constructor.
			startChild(new BookmarkEndHandler(this, "bookmarkEnd"), d, tagName, atts);
		}else if("moveFromRangeStart".equals(name)){
			startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), d, tagName, atts);
		}else if("moveFromRangeEnd".equals(name)){
			startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), d, tagName, atts);
		}else if("moveToRangeStart".equals(name)){
			startChild(new BookmarkStartHandler(this, "moveToRangeStart"), d, tagName, atts);
		}else if("moveToRangeEnd".equals(name)){
			startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), d, tagName, atts);
		}else if("commentRangeStart".equals(name)){
			startChild(new BookmarkEndHandler(this, "commentRangeStart"), d, tagName, atts);
		}else if("commentRangeEnd".equals(name)){
			startChild(new BookmarkEndHandler(this, "commentRangeEnd"), d, tagName, atts);
		}else if("customXmlInsRangeStart".equals(name)){
			// Custom XML range starts are parsed by RevisionMarkElement and their ends by
			// IdHandler, each told the tag name it stands for.
			startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), d, tagName, atts);
		}else if("customXmlInsRangeEnd".equals(name)){
			startChild(new IdHandler(this, "customXmlInsRangeEnd"), d, tagName, atts);
		}else if("customXmlDelRangeStart".equals(name)){
			startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), d, tagName, atts);
		}else if("customXmlDelRangeEnd".equals(name)){
			startChild(new IdHandler(this, "customXmlDelRangeEnd"), d, tagName, atts);
		}else if("customXmlMoveFromRangeStart".equals(name)){
			startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), d, tagName, atts);
		}else if("customXmlMoveFromRangeEnd".equals(name)){
			startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), d, tagName, atts);
		}else if("customXmlMoveToRangeStart".equals(name)){
			startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), d, tagName, atts);
		}else if("customXmlMoveToRangeEnd".equals(name)){
			startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), d, tagName, atts);
		}else if("ins".equals(name)){
			// The four tracked-change wrappers share InlineContentElement, named after their tag.
			startChild(new InlineContentElement(this, "ins"), d, tagName, atts);
		}else if("del".equals(name)){
			startChild(new InlineContentElement(this, "del"), d, tagName, atts);
		}else if("moveFrom".equals(name)){
			startChild(new InlineContentElement(this, "moveFrom"), d, tagName, atts);
		}else if("moveTo".equals(name)){
			startChild(new InlineContentElement(this, "moveTo"), d, tagName, atts);
		}else if("oMathPara".equals(name)){
			startChild(new OMathParaHandler(this), d, tagName, atts);
		}else if("oMath".equals(name)){
			startChild(new OMathHandler(this), d, tagName, atts);
		}else{
			// Any unlisted child goes to skip mode and contributes nothing to table.
			d.enterSkipMode();
		}
	}

	/**
	 * Every accept overload below appends its argument unchanged, so the child list keeps arrival
	 * order whatever the element type.
	 */
	@Override
	public final void accept(TableProperties tblPr) {
		table.addChild(tblPr);
	}

	@Override
	public final void accept(RowProperties gridAndRows) {
		// Reached from TblGridWithChangeParser, which passes its RowProperties when the tblGrid
		// element ends.
		table.addChild(gridAndRows);
	}

	@Override
	public final void accept(Paragraph2 run) {
		table.addChild(run);
	}

	@Override
	public final void accept(SdtBlock sdt) {
		table.addChild(sdt);
	}

	@Override
	public final void accept(Caption cap) {
		table.addChild(cap);
	}

	@Override
	public final void accept(Endnote n) {
		table.addChild(n);
	}

	@Override
	public final void accept(Language2 r) {
		table.addChild(r);
	}

	/**
	 * Bookmark starts report through this separately named method rather than an accept overload;
	 * the object is appended just the same.
	 */
	@Override
	public final void acceptBookmarkStart(NamedElement v) {
		table.addChild(v);
	}

	@Override
	public final void accept(RangeMarker content) {
		table.addChild(content);
	}

	@Override
	public final void accept(RangeStart content) {
		table.addChild(content);
	}

	@Override
	public final void accept(RevisionMark v) {
		table.addChild(v);
	}

	@Override
	public final void accept(CustomXmlRangeEnd v) {
		table.addChild(v);
	}

	@Override
	public final void accept(InlineContents v) {
		table.addChild(v);
	}

	/**
	 * ElementGroup and ElementRegistry come from the shared elements package, not from
	 * document.element, but are stored the same way.
	 */
	@Override
	public final void accept(ElementGroup childContent) {
		table.addChild(childContent);
	}

	@Override
	public final void accept(ElementRegistry v) {
		table.addChild(v);
	}
}
