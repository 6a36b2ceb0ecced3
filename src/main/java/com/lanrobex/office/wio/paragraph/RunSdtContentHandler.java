/*
 * Builds the model of a run-level content-control body while a SAX-style reader walks the XML.
 * handleChild looks at each child's local name and starts a dedicated handler for it, passing this
 * object as that handler's callback. Each child handler later calls one of the accept methods
 * here, and that method appends its model to the shared content collector. When the sdtContent end
 * tag arrives, finish passes the complete collector to the parent callback. Because nested sdt,
 * dir and customXml children report back to this same object, deeply nested markup flattens into
 * one ordered child list.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.ContentRevisionCollector;
import com.lanrobex.office.document.element.BidiDir;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.ElementContainer;
import com.lanrobex.office.document.element.Paragraph4;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.BodyRevisionCollector;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the run-level "sdtContent" of a content control into one BodyRevisionCollector and hands it
 * to the parent once the element closes. It accepts the same run-level children as "dir".
 */
public final class RunSdtContentHandler extends TypedElement implements
	HyperlinkListener,
	BidiDirListener,
	ContentRevisionCollectorListener,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	BookmarkStartHandler2.BookmarkCallback,
	Paragraph4Listener,
	ParagraphContainerListener,
	IdHandler.IdCallback,
	InlineContentsListener,
	OMathHandler.OMathCallback,
	OMathParaHandler.OMathParaCallback,
	PermStartHandler.PermStartListener,
	PermissionEnd.PermissionEndListener,
	ProofErrHandler.ProofErrListener,
	RevisionMarkElement.RevisionMarkHandler,
	RunHandler.RunListener,
	SdtElementHandler.SdtElementSink,
	ElementVisitor,
	SubDocHandler.SubDocSink {



	/**
	 * Built once per handler; reported to the parent from finish.
	 */
	private BodyRevisionCollector content;
	/**
	 * Set once in the constructor and called exactly once, from finish.
	 */
	private RunSdtContentCallback parent;

	/**
	 * The parent receives the finished model and must not be null, because finish calls it without
	 * a check.
	 */
	public RunSdtContentHandler(RunSdtContentCallback parent) {
		super("sdtContent");
		this.parent = parent;
		// The collector is created before any child can arrive, so the accept methods never see a
		// null content.
		content = new BodyRevisionCollector();
		// The element name is stored on the model so later consumers can tell which element
		// produced it.
		content.setValue("sdtContent");
	}

	/**
	 * The parent is notified only after super.finish, so by then every child element has been
	 * dispatched and added to content.
	 */
	@Override
	protected final void finish(XmlDocumentHandler reader) throws UnexpectedElementException {
		super.finish(reader);
		parent.accept(content);
	}

	/**
	 * Each recognised child name gets a fresh handler with this object as its callback, so results
	 * come back through the accept/on* methods below. Any unrecognised child and its subtree are
	 * skipped rather than rejected.
	 */
	@Override
	public final void handleChild(XmlDocumentHandler reader, String uri, Attributes atts) throws SAXException {
		// The variable namespace holds the element's local name, not a namespace URI, so every
		// comparison below matches on the name alone, whatever the prefix.
		String namespace = getLocalName(uri, reader);
		if ("customXml".equals(namespace)) {
			// customXml and smartTag wrappers are parsed by their own handlers; whatever they
			// build is returned to one of the accept methods below.
			startChild(new CustomXmlBlockParser(this), reader, uri, atts);
		} else if ("smartTag".equals(namespace)) {
			startChild(new SmartTagElement(this), reader, uri, atts);
		} else if ("sdt".equals(namespace)) {
			// A nested run-level sdt is parsed by SdtElementHandler, which reports its SdtRun
			// through accept(SdtRun). That handler in turn creates another RunSdtContentHandler
			// for its own sdtContent.
			startChild(new SdtElementHandler(this), reader, uri, atts);
		} else if ("dir".equals(namespace)) {
			// A nested "dir" is handled recursively. The inner model is completed first and then
			// arrives here as a BidiDir child.
			startChild(new BidiDirHandler(this), reader, uri, atts);
		} else if ("bdo".equals(namespace)) {
			startChild(new BidiOverrideHandler(this), reader, uri, atts);
		} else if ("r".equals(namespace)) {
			// A plain run is parsed by RunHandler, which reports back through this object because
			// it implements RunHandler.RunListener.
			startChild(new RunHandler(this), reader, uri, atts);
		} else if ("proofErr".equals(namespace)) {
			startChild(new ProofErrHandler(this), reader, uri, atts);
		} else if ("permStart".equals(namespace)) {
			startChild(new PermStartHandler(this), reader, uri, atts);
		} else if ("permEnd".equals(namespace)) {
			startChild(new PermissionEnd(this), reader, uri, atts);
		} else if ("bookmarkStart".equals(namespace)) {
			// bookmarkStart uses BookmarkStartHandler2, while the move range starts below share
			// BookmarkStartHandler and are told apart only by the tag string passed in.
			startChild(new BookmarkStartHandler2(this), reader, uri, atts);
		} else if ("bookmarkEnd".equals(namespace)) {
			// One handler class covers several end markers, and the tag string given here becomes
			// the element name it checks for. A wrong tag would make its check reject the element.
			startChild(new BookmarkEndHandler(this, "bookmarkEnd"), reader, uri, atts);
		} else if ("moveFromRangeStart".equals(namespace)) {
			startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), reader, uri, atts);
		} else if ("moveFromRangeEnd".equals(namespace)) {
			startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), reader, uri, atts);
		} else if ("moveToRangeStart".equals(namespace)) {
			startChild(new BookmarkStartHandler(this, "moveToRangeStart"), reader, uri, atts);
		} else if ("moveToRangeEnd".equals(namespace)) {
			startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), reader, uri, atts);
		} else if ("commentRangeStart".equals(namespace)) {
			// Both commentRangeStart and commentRangeEnd go through BookmarkEndHandler. Only the
			// tag string passed in tells them apart.
			startChild(new BookmarkEndHandler(this, "commentRangeStart"), reader, uri, atts);
		} else if ("commentRangeEnd".equals(namespace)) {
			startChild(new BookmarkEndHandler(this, "commentRangeEnd"), reader, uri, atts);
		} else if ("customXmlInsRangeStart".equals(namespace)) {
			// Each custom XML revision range start goes to RevisionMarkElement and each matching
			// end goes to IdHandler, in both cases with the exact element name passed in.
			startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), reader, uri, atts);
		} else if ("customXmlInsRangeEnd".equals(namespace)) {
			startChild(new IdHandler(this, "customXmlInsRangeEnd"), reader, uri, atts);
		} else if ("customXmlDelRangeStart".equals(namespace)) {
			startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), reader, uri, atts);
		} else if ("customXmlDelRangeEnd".equals(namespace)) {
			startChild(new IdHandler(this, "customXmlDelRangeEnd"), reader, uri, atts);
		} else if ("customXmlMoveFromRangeStart".equals(namespace)) {
			startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), reader, uri, atts);
		} else if ("customXmlMoveFromRangeEnd".equals(namespace)) {
			startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), reader, uri, atts);
		} else if ("customXmlMoveToRangeStart".equals(namespace)) {
			startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), reader, uri, atts);
		} else if ("customXmlMoveToRangeEnd".equals(namespace)) {
			startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), reader, uri, atts);
		} else if ("ins".equals(namespace)) {
			// ins, del, moveFrom and moveTo all use InlineContentElement. The revision kind comes
			// only from the tag string, so a model built from a deleted range looks the same as an
			// inserted one except for that tag.
			startChild(new InlineContentElement(this, "ins"), reader, uri, atts);
		} else if ("del".equals(namespace)) {
			startChild(new InlineContentElement(this, "del"), reader, uri, atts);
		} else if ("moveFrom".equals(namespace)) {
			startChild(new InlineContentElement(this, "moveFrom"), reader, uri, atts);
		} else if ("moveTo".equals(namespace)) {
			startChild(new InlineContentElement(this, "moveTo"), reader, uri, atts);
		} else if ("oMathPara".equals(namespace)) {
			// Math blocks and inline math use separate handlers and return through the
			// OMathParaCallback and OMathCallback interfaces this class implements.
			startChild(new OMathParaHandler(this), reader, uri, atts);
		} else if ("oMath".equals(namespace)) {
			startChild(new OMathHandler(this), reader, uri, atts);
		} else if ("fldSimple".equals(namespace)) {
			startChild(new FldSimpleElement(this), reader, uri, atts);
		} else if ("hyperlink".equals(namespace)) {
			// Hyperlinks report through HyperlinkListener, and subDoc reports through
			// SubDocHandler.SubDocSink with its tag passed in.
			startChild(new HyperlinkHandler(this), reader, uri, atts);
		} else if ("subDoc".equals(namespace)) {
			startChild(new SubDocHandler(this, "subDoc"), reader, uri, atts);
		} else {
			// In skip mode the reader discards the unknown element together with all its
			// descendants, so no callback fires and content does not change.
			reader.enterSkipMode();
		}
	}

	/**
	 * All callbacks below do the same thing: they append the received model as the next child. As
	 * a result, child order in content matches document order.
	 */
	@Override
	public final void accept(Hyperlink2 v) {
		// A child is appended the moment its handler finishes, so an element closes before its
		// following sibling starts. For example, r, bookmarkStart, r yields Run, bookmark model,
		// Run in that order.
		content.addChild(v);
	}

	@Override
	public final void accept(BlockContainer v) {
		content.addChild(v);
	}

	@Override
	public final void accept(ParagraphContainer v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(ElementRegistry v) {
		content.addChild(v);
	}

	@Override
	public final void accept(ElementGroup v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(InlineContents v) {
		content.addChild(v);
	}

	@Override
	public final void accept(CustomXmlRangeEnd v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(RevisionMark v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(RangeStart v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(RangeMarker v) {
		content.addChild(v);		
	}

	@Override
	public final void acceptBookmarkStart(NamedElement v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(Language2 v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(Endnote v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(Caption v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(Run v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(ContentRevisionCollector v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(BidiDir v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(SdtRun v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(ElementContainer v) {
		content.addChild(v);		
	}

	@Override
	public final void accept(Paragraph4 v) {
		content.addChild(v);		
	}
}
