/*
 * Parses a container of run-level content into a ParagraphContents; the creator supplies the tag
 * name, and RubyElement uses it for rt and rubyBase. handleChild sends runs, proofing marks,
 * permission ranges, bookmark, move and comment range markers, customXml revision markers,
 * revision wrappers and math to their handlers, passing this as the callback. The results come
 * back through the accept overloads and are all registered on one ParagraphContents, which finish
 * passes to the ContentListener. Compared with InlineContentElement, this class skips customXml,
 * smartTag, sdt, dir, bdo, fldSimple, hyperlink and subDoc children.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.ParagraphContents;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.BookmarkEndHandler.BookmarkEndCallback;
import com.lanrobex.office.wio.paragraph.BookmarkStartHandler.BookmarkStartCallback;
import com.lanrobex.office.wio.paragraph.BookmarkStartHandler2.BookmarkCallback;
import com.lanrobex.office.wio.paragraph.IdHandler.IdCallback;
import com.lanrobex.office.wio.paragraph.OMathHandler.OMathCallback;
import com.lanrobex.office.wio.paragraph.OMathParaHandler.OMathParaCallback;
import com.lanrobex.office.wio.paragraph.PermStartHandler.PermStartListener;
import com.lanrobex.office.wio.paragraph.PermissionEnd.PermissionEndListener;
import com.lanrobex.office.wio.paragraph.ProofErrHandler.ProofErrListener;
import com.lanrobex.office.wio.paragraph.RevisionMarkElement.RevisionMarkHandler;
import com.lanrobex.office.wio.paragraph.RunHandler.RunListener;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ParagraphContent extends TypedElement implements
	IdCallback,
	BookmarkEndCallback,
	BookmarkStartCallback,
	OMathCallback,
	OMathParaCallback,
	PermissionEndListener,
	PermStartListener,
	ProofErrListener,
	RunListener,
	BookmarkCallback,
	RevisionMarkHandler,
	InlineContentsListener {

	/**
	 * Receives the finished contents once, from finish.
	 */
	private ContentListener parent;

	private ParagraphContents content;

	/**
	 * The tag name becomes both the element name and the value of content, so a consumer can tell
	 * rt contents from rubyBase contents.
	 */
	public ParagraphContent(ContentListener parent, String tagName) {
		super(tagName);
		this.parent = parent;

		content = new ParagraphContents();
		content.setValue(tagName);
	}

	/**
	 * Implemented by parents such as RubyElement that collect the finished contents.
	 */
	public interface ContentListener {

		void accept(ParagraphContents content);

	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		// This runs after super.finish, so every child result is already registered when the
		// listener sees the contents.
		parent.accept(content);
	}

	// ////////////////////////////////////////////////////////////////////
	// 监听
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		// No attributes are read; this element takes its data only from its children.
		super.startElement(uri, attributes, handler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName,
			Attributes attributes) throws SAXException {

		// Branches compare local names, so the prefix in qName does not matter. Each branch tests
		// distinct names.
		String nodeName = getLocalName(qName, handler);

		if ("r".equals(nodeName)) {
			RunHandler listener = new RunHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("proofErr".equals(nodeName)) {
			ProofErrHandler listener = new ProofErrHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("permStart".equals(nodeName)) {
			PermStartHandler listener = new PermStartHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("permEnd".equals(nodeName)) {
			PermissionEnd listener = new PermissionEnd(this);
			startChild(listener, handler, qName, attributes);
		} else if ("bookmarkStart".equals(nodeName)) {
			BookmarkStartHandler2 listener = new BookmarkStartHandler2(this);
			startChild(listener, handler, qName, attributes);
		} else if ("bookmarkEnd".equals(nodeName)) {
			// The tag name tells the shared BookmarkEndHandler which of its five names it is
			// reading: bookmarkEnd, moveFromRangeEnd, moveToRangeEnd, commentRangeStart or
			// commentRangeEnd.
			BookmarkEndHandler listener = new BookmarkEndHandler(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("moveFromRangeStart".equals(nodeName)
				|| "moveToRangeStart".equals(nodeName)) {
			BookmarkStartHandler listener = new BookmarkStartHandler(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("moveFromRangeEnd".equals(nodeName)
				|| "moveToRangeEnd".equals(nodeName)
				|| "commentRangeStart".equals(nodeName)
				|| "commentRangeEnd".equals(nodeName)) {
			BookmarkEndHandler listener = new BookmarkEndHandler(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("customXmlInsRangeStart".equals(nodeName)
				|| "customXmlDelRangeStart".equals(nodeName)
				|| "customXmlMoveFromRangeStart".equals(nodeName)
				|| "customXmlMoveToRangeStart".equals(nodeName)) {
			// The tag name is passed so that the one RevisionMarkElement class can serve all four
			// customXml range starts; their ends go to IdHandler below.
			RevisionMarkElement listener = new RevisionMarkElement(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("customXmlInsRangeEnd".equals(nodeName)
				|| "customXmlDelRangeEnd".equals(nodeName)
				|| "customXmlMoveFromRangeEnd".equals(nodeName)
				|| "customXmlMoveToRangeEnd".equals(nodeName)) {
			IdHandler listener = new IdHandler(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("ins".equals(nodeName)
				|| "del".equals(nodeName)
				|| "moveFrom".equals(nodeName)
				|| "moveTo".equals(nodeName)) {
			// This works because the class implements InlineContentsListener. For example, a del
			// child builds an InlineContentElement named del, and its result returns through
			// accept(InlineContents).
			InlineContentElement listener = new InlineContentElement(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("oMathPara".equals(nodeName)) {
			startChild(new OMathParaHandler(this), handler, qName, attributes);
		} else if ("oMath".equals(nodeName)) {
			startChild(new OMathHandler(this), handler, qName, attributes);
		} else {
			// Unlisted children go to enterSkipMode, and nothing is registered for them.
			handler.enterSkipMode();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void accept(ElementRegistry registry) {
		// Each accept overload registers into the same ParagraphContents, so the stored order
		// follows the order in which child handlers call back.
		content.register(registry);
	}

	@Override
	public final void accept(ElementGroup group) {
		content.register(group);
	}

	@Override
	public final void accept(InlineContents content) {
		// The parameter shadows the field; without this., the call would register the argument on
		// itself.
		this.content.register(content);
	}

	@Override
	public final void accept(CustomXmlRangeEnd element) {
		content.register(element);
	}

	@Override
	public final void accept(RevisionMark element) {
		content.register(element);
	}

	@Override
	public final void accept(RangeStart element) {
		content.register(element);
	}

	@Override
	public final void accept(RangeMarker element) {
		content.register(element);
	}

	@Override
	public final void acceptBookmarkStart(NamedElement element) {
		// Results from BookmarkStartHandler2, the handler used for bookmarkStart, arrive through
		// this differently named callback rather than an accept overload.
		content.register(element);
	}

	@Override
	public final void accept(Language2 language) {
		content.register(language);
	}

	@Override
	public final void accept(Endnote endnote) {
		content.register(endnote);
	}

	@Override
	public final void accept(Caption caption) {
		content.register(caption);
	}

	@Override
	public final void accept(Run run) {
		content.register(run);
	}
}
