/*
 * Parses a run-level wrapper into an InlineContents; the creator chooses the tag name, and here it
 * is ins, del, moveFrom or moveTo. startElement copies the optional id, author and date
 * attributes. handleChild picks a handler for each child by its local name and passes this element
 * as that handler's callback. Each handler's result comes back through one of the accept
 * overloads, and all of them register into the same InlineContents. finish forwards that object to
 * the parent. Revision wrappers inside revision wrappers get a fresh InlineContentElement with
 * this as parent, so nesting can go to any depth.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentRevisionCollector;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.ElementContainer;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph4;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.SubDoc;
import com.lanrobex.office.document.element.BidiDir;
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
import com.lanrobex.office.wio.paragraph.SdtElementHandler.SdtElementSink;
import com.lanrobex.office.wio.paragraph.SubDocHandler.SubDocSink;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class InlineContentElement extends TypedElement implements
	HyperlinkListener,
	InlineContentsListener,
	ElementVisitor,
	IdCallback,
	BookmarkEndCallback,
	BookmarkStartCallback,
	OMathCallback,
	OMathParaCallback,
	PermissionEndListener,
	PermStartListener,
	ProofErrListener,
	RunListener,
	SubDocSink,
	SdtElementSink,
	BookmarkCallback,
	RevisionMarkHandler,
	BidiDirListener,
	ContentRevisionCollectorListener,
	Paragraph4Listener,
	ParagraphContainerListener {
	
	/**
	 * The parent is typed as InlineContentsListener, so both a ParagraphContent and another
	 * InlineContentElement can own this handler.
	 */
	private InlineContentsListener parent;
	
	/**
	 * Collects every child result; its value is the tag name given to the constructor.
	 */
	private InlineContents content;
	
	public InlineContentElement(InlineContentsListener parent, String name) {
		super(name);
		this.parent = parent;
		
		content = new InlineContents();
		// One class serves ins, del, moveFrom and moveTo, so the stored name is what tells the
		// four apart in the built tree.
		content.setValue(name);
	}
	
	@Override
	protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
		super.finish(handler);
		// The parent is called only after super.finish, so it receives the object once every child
		// handler has called back.
		parent.accept(content);
	}
	
	// ////////////////////////////////////////////////////////////////////
	// 监听
	// ////////////////////////////////////////////////////////////////////
	
	@Override
	public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		
		// 按命名空间前缀读取修订属性
		String ns = handler.findNamespaceById(-1).prefix;
		
		// The id attribute is stored in the text field. Each of the three attributes is optional,
		// and an absent one leaves its field as it was.
		String id = attributes.getValue(ns + "id");
		if (id != null) {
			content.text = id;
		}
		
		String author = attributes.getValue(ns + "author");
		if (author != null) {
			content.author = author;
		}
		
		String date = attributes.getValue(ns + "date");
		if (date != null) {
			content.date = date;
		}
	}
	
	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName, Attributes attributes) throws SAXException {
		
		// Dispatch compares local names only, so the prefix in qName does not affect which branch
		// runs. Each branch tests distinct names, so at most one matches.
		String nodeName = getLocalName(qName, handler);
		
		if ("customXml".equals(nodeName)) {
			startChild(new CustomXmlBlockParser(this), handler, qName, attributes);
		} else if ("smartTag".equals(nodeName)) {
			startChild(new SmartTagElement(this), handler, qName, attributes);
		} else if ("sdt".equals(nodeName)) {
			startChild(new SdtElementHandler(this), handler, qName, attributes);
		} else if ("dir".equals(nodeName)) {
			startChild(new BidiDirHandler(this), handler, qName, attributes);
		} else if ("bdo".equals(nodeName)) {
			startChild(new BidiOverrideHandler(this), handler, qName, attributes);
		} else if ("r".equals(nodeName)) {
			startChild(new RunHandler(this), handler, qName, attributes);
		} else if ("proofErr".equals(nodeName)) {
			startChild(new ProofErrHandler(this), handler, qName, attributes);
		} else if ("permStart".equals(nodeName)) {
			startChild(new PermStartHandler(this), handler, qName, attributes);
		} else if ("permEnd".equals(nodeName)) {
			startChild(new PermissionEnd(this), handler, qName, attributes);
		} else if ("bookmarkStart".equals(nodeName)) {
			startChild(new BookmarkStartHandler2(this), handler, qName, attributes);
		} else if ("bookmarkEnd".equals(nodeName)) {
			// The tag name is passed in so that the shared BookmarkEndHandler knows which of its
			// five tag names it is reading: bookmarkEnd here, and four more in the branch below.
			startChild(new BookmarkEndHandler(this, nodeName), handler, qName, attributes);
		} else if ("moveFromRangeStart".equals(nodeName) || "moveToRangeStart"
				.equals(nodeName)) {
			// The two move-range starts use BookmarkStartHandler, which is given the tag name.
			// Plain bookmarkStart instead goes to BookmarkStartHandler2 with no name.
			startChild(new BookmarkStartHandler(this, nodeName), handler, qName, attributes);
		} else if ("moveFromRangeEnd".equals(nodeName) || "moveToRangeEnd"
				.equals(nodeName) || "commentRangeStart".equals(nodeName)
				|| "commentRangeEnd".equals(nodeName)) {
			// commentRangeStart is grouped with the end markers here and read by
			// BookmarkEndHandler, the same way ParagraphContent handles it.
			startChild(new BookmarkEndHandler(this, nodeName), handler, qName, attributes);
		} else if ("customXmlInsRangeStart".equals(nodeName) || "customXmlDelRangeStart"
				.equals(nodeName) || "customXmlMoveFromRangeStart".equals(nodeName)
				|| "customXmlMoveToRangeStart".equals(nodeName)) {
			// The four customXml range starts go to RevisionMarkElement, and their matching ends
			// go to IdHandler below; both are given the tag name.
			startChild(new RevisionMarkElement(this, nodeName), handler, qName, attributes);
		} else if ("customXmlInsRangeEnd".equals(nodeName) || "customXmlDelRangeEnd"
				.equals(nodeName) || "customXmlMoveFromRangeEnd".equals(nodeName)
				|| "customXmlMoveToRangeEnd".equals(nodeName)) {
			startChild(new IdHandler(this, nodeName), handler, qName, attributes);
		} else if ("ins".equals(nodeName) || "del".equals(nodeName) || "moveFrom"
				.equals(nodeName) || "moveTo".equals(nodeName)) {
			// Recursion: a moveTo inside an ins, for example, gets a new InlineContentElement
			// named moveTo. Its finished InlineContents comes back to accept(InlineContents) and
			// is registered inside this one.
			startChild(new InlineContentElement(this, nodeName), handler, qName, attributes);
		} else if ("oMathPara".equals(nodeName)) {
			startChild(new OMathParaHandler(this), handler, qName, attributes);
		} else if ("oMath".equals(nodeName)) {
			startChild(new OMathHandler(this), handler, qName, attributes);
		} else if ("fldSimple".equals(nodeName)) {
			startChild(new FldSimpleElement(this), handler, qName, attributes);
		} else if ("hyperlink".equals(nodeName)) {
			startChild(new HyperlinkHandler(this), handler, qName, attributes);
		} else if ("subDoc".equals(nodeName)) {
			// SubDocHandler receives the tag name; its result arrives through one of the accept
			// overloads.
			startChild(new SubDocHandler(this, nodeName), handler, qName, attributes);
		} else {
			// Any other child, including fldSimple's and hyperlink's siblings not listed here, is
			// handed to enterSkipMode, and nothing is registered for it.
			handler.enterSkipMode();
		}
	}
	
	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////
	
	@Override
	public final void accept(ParagraphContainer content) {
		// Each accept overload satisfies one callback interface, and all of them append to the
		// same content. Registration order therefore follows the order in which child handlers
		// call back, not the type of the result.
		this.content.register(content);
	}
	
	@Override
	public final void accept(Hyperlink2 content) {
		this.content.register(content);
	}
	
	@Override
	public final void accept(BlockContainer content) {
		this.content.register(content);
	}
	
	@Override
	public final void accept(ElementRegistry registry) {
		content.register(registry);
	}
	
	@Override
	public final void accept(ElementGroup group) {
		content.register(group);
	}
	
	@Override
	public final void accept(InlineContents content) {
		// A nested revision wrapper's result arrives here. The parameter shadows the field, which
		// is why this.content is written out in this and the other overloads with a parameter
		// named content.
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
	
	@Override
	public final void accept(ContentRevisionCollector content) {
		this.content.register(content);
	}
	
	@Override
	public final void accept(BidiDir content) {
		this.content.register(content);
	}
	
	@Override
	public final void accept(SdtRun sdtRun) {
		content.register(sdtRun);
	}
	
	@Override
	public final void accept(ElementContainer content) {
		this.content.register(content);
	}
	
	@Override
	public final void accept(Paragraph4 content) {
		this.content.register(content);
	}
}
