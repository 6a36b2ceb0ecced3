/*
 * Collects the block-level content of a text box into a TextBoxContent. For each recognised child
 * tag, handleChild creates a dedicated parser and passes this object as its listener. Each parser
 * later calls one of the accept methods here, and every accept appends its result to container in
 * the order the children appear. After the closing tag, finish hands the filled container to the
 * callback. Tags outside the list are skipped, so they are absent from the result.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlBlock;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.document.element.TextBoxContent;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentNode;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph3;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.DrawingHolder;
import com.lanrobex.office.document.element.TableContent;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.Attributes;

/**
 * Parses a txbxContent element into a TextBoxContent, accepting the block-level children a text
 * box may hold.
 */
final public class TextboxContentElement extends TypedElement implements
	Paragraph.ParagraphHandler,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	ProofErrHandler.ProofErrListener,
	RevisionMarkElement.RevisionMarkHandler,
	AltChunkHandler.AltChunkSink,
	CustomXmlBlockListener,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	BookmarkStartHandler2.BookmarkCallback,
	IdHandler.IdCallback,
	InlineContentsListener,
	OMathHandler.OMathCallback,
	OMathParaHandler.OMathParaCallback,
	SdtBlockElement.SdtBlockListener,
	TblListener {

	/**
	 * Receives the finished TextBoxContent from finish, after all children have been added.
	 */
	public interface TextboxContentHandler {
		void accept(TextBoxContent e);
	}

	private TextboxContentHandler callback;
	/**
	 * Created in the constructor and only appended to afterwards, so reusing one instance for a
	 * second txbxContent would add to the same list.
	 */
	private TextBoxContent container;

	public TextboxContentElement(TextboxContentHandler callback) {
		super(-1, "txbxContent");
		this.callback = callback;
		this.container = new TextBoxContent();
		this.container.setValue("txbxContent");
	}

	@Override
	protected void finish(XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.finish(xmlDoc);
		callback.accept(container);
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		// No attributes of txbxContent are read here.
		super.startElement(uri, atts, xmlDoc);

	}

	@Override
	public void handleChild(XmlDocumentHandler xmlDoc, String uri, Attributes atts) throws SAXException {
		// Several parsers serve more than one tag by taking the tag name as an argument.
		// BookmarkEndHandler handles bookmarkEnd and the move range ends, BookmarkStartHandler
		// handles the move range starts, RevisionMarkElement handles the customXml range starts,
		// and IdHandler handles the customXml range ends.
		final String tag = this.getLocalName(uri, xmlDoc);
		if ("customXml".equals(tag)) {
			startChild(new BlockCustomXmlHandler(this), xmlDoc, uri, atts);
		} else if ("sdt".equals(tag)) {
			startChild(new SdtBlockElement(this), xmlDoc, uri, atts);
		} else if ("p".equals(tag)) {
			startChild(new Paragraph(this), xmlDoc, uri, atts);
		} else if ("tbl".equals(tag)) {
			startChild(new TblParser(this), xmlDoc, uri, atts);
		} else if ("proofErr".equals(tag)) {
			startChild(new ProofErrHandler(this), xmlDoc, uri, atts);
		} else if ("permStart".equals(tag)) {
			startChild(new PermStartHandler(this), xmlDoc, uri, atts);
		} else if ("permEnd".equals(tag)) {
			startChild(new PermissionEnd(this), xmlDoc, uri, atts);
		} else if ("bookmarkStart".equals(tag)) {
			// bookmarkStart uses BookmarkStartHandler2, not the BookmarkStartHandler used for the
			// move range starts below.
			startChild(new BookmarkStartHandler2(this), xmlDoc, uri, atts);
		} else if ("bookmarkEnd".equals(tag)) {
			startChild(new BookmarkEndHandler(this, "bookmarkEnd"), xmlDoc, uri, atts);
		} else if ("moveFromRangeStart".equals(tag)) {
			startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), xmlDoc, uri, atts);
		} else if ("moveFromRangeEnd".equals(tag)) {
			startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), xmlDoc, uri, atts);
		} else if ("moveToRangeStart".equals(tag)) {
			startChild(new BookmarkStartHandler(this, "moveToRangeStart"), xmlDoc, uri, atts);
		} else if ("moveToRangeEnd".equals(tag)) {
			startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), xmlDoc, uri, atts);
		} else if ("commentRangeStart".equals(tag)) {
			startChild(new BookmarkEndHandler(this, "commentRangeStart"), xmlDoc, uri, atts);
		} else if ("commentRangeEnd".equals(tag)) {
			startChild(new BookmarkEndHandler(this, "commentRangeEnd"), xmlDoc, uri, atts);
		} else if ("customXmlInsRangeStart".equals(tag)) {
			// customXml range starts are parsed as RevisionMark, so they keep author, id and date,
			// while their matching ends go through IdHandler.
			startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), xmlDoc, uri, atts);
		} else if ("customXmlInsRangeEnd".equals(tag)) {
			startChild(new IdHandler(this, "customXmlInsRangeEnd"), xmlDoc, uri, atts);
		} else if ("customXmlDelRangeStart".equals(tag)) {
			startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), xmlDoc, uri, atts);
		} else if ("customXmlDelRangeEnd".equals(tag)) {
			startChild(new IdHandler(this, "customXmlDelRangeEnd"), xmlDoc, uri, atts);
		} else if ("customXmlMoveFromRangeStart".equals(tag)) {
			startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), xmlDoc, uri, atts);
		} else if ("customXmlMoveFromRangeEnd".equals(tag)) {
			startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), xmlDoc, uri, atts);
		} else if ("customXmlMoveToRangeStart".equals(tag)) {
			startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), xmlDoc, uri, atts);
		} else if ("customXmlMoveToRangeEnd".equals(tag)) {
			startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), xmlDoc, uri, atts);
		} else if ("ins".equals(tag)) {
			// ins, del, moveFrom and moveTo at this level share InlineContentElement, told apart
			// only by the tag name it is given.
			startChild(new InlineContentElement(this, "ins"), xmlDoc, uri, atts);
		} else if ("del".equals(tag)) {
			startChild(new InlineContentElement(this, "del"), xmlDoc, uri, atts);
		} else if ("moveFrom".equals(tag)) {
			startChild(new InlineContentElement(this, "moveFrom"), xmlDoc, uri, atts);
		} else if ("moveTo".equals(tag)) {
			startChild(new InlineContentElement(this, "moveTo"), xmlDoc, uri, atts);
		} else if ("oMathPara".equals(tag)) {
			// oMathPara and oMath have separate parsers and separate callback interfaces.
			startChild(new OMathParaHandler(this), xmlDoc, uri, atts);
		} else if ("oMath".equals(tag)) {
			startChild(new OMathHandler(this), xmlDoc, uri, atts);
		} else if ("altChunk".equals(tag)) {
			startChild(new AltChunkHandler(this), xmlDoc, uri, atts);
		} else {
			// Anything else is skipped, so unsupported content in a text box is simply absent from
			// container.
			xmlDoc.enterSkipMode();
		}
	}

	/**
	 * Every accept below, and acceptBookmarkStart, only appends to container. No type is filtered
	 * or merged, so duplicates stay and the order follows arrival.
	 */
	@Override
	public void accept(CustomXmlBlock e) {
		container.addChild(e);
	}

	@Override
	public void accept(DrawingHolder e) {
		container.addChild(e);
	}

	@Override
	public void accept(com.lanrobex.office.document.element.Paragraph e) {
		container.addChild(e);
	}

	@Override
	public void accept(TableContent e) {
		container.addChild(e);
	}

	@Override
	public void accept(Caption e) {
		container.addChild(e);
	}

	@Override
	public void accept(Endnote e) {
		container.addChild(e);
	}

	@Override
	public void accept(Language2 e) {
		container.addChild(e);
	}

	/**
	 * Bookmark starts from BookmarkStartHandler2 arrive through this separately named method
	 * rather than an accept overload.
	 */
	@Override
	public void acceptBookmarkStart(NamedElement e) {
		container.addChild(e);
	}

	@Override
	public void accept(RangeMarker e) {
		container.addChild(e);
	}

	@Override
	public void accept(RangeStart e) {
		container.addChild(e);
	}

	@Override
	public void accept(RevisionMark e) {
		container.addChild(e);
	}

	@Override
	public void accept(CustomXmlRangeEnd e) {
		container.addChild(e);
	}

	@Override
	public void accept(InlineContents e) {
		container.addChild(e);
	}

	@Override
	public void accept(ElementGroup e) {
		container.addChild(e);
	}

	@Override
	public void accept(ElementRegistry e) {
		container.addChild(e);
	}

	@Override
	public void accept(ContentNode e) {
		container.addChild(e);
	}

}
