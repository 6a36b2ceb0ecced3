/*
 * Turns one smartTag element into an ElementContainer. startElement records two attributes on the
 * model, and handleChild creates a fresh handler per recognised child, each reporting back to this
 * object. The accept overloads add each reported result to the model, and finish passes the result
 * to an ElementVisitor. smartTag and fldSimple can nest inside each other to any depth, since each
 * handler serves as the listener for the other.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.document.element.ContentRevisionCollector;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.ElementContainer;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph4;
import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.SmartTagPropertiesElement;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.BidiDir;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a smartTag element into an ElementContainer; it accepts the same inline children as
 * fldSimple plus smartTagPr, whose properties arrive through accept(SmartTagPropertiesElement).
 */
public final class SmartTagElement extends TypedElement implements
	HyperlinkListener,
	ElementVisitor,
	IdHandler.IdCallback,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	OMathHandler.OMathCallback,
	OMathParaHandler.OMathParaCallback,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	ProofErrHandler.ProofErrListener,
	RunHandler.RunListener,
	SubDocHandler.SubDocSink,
	SdtElementHandler.SdtElementSink,
	BookmarkStartHandler2.BookmarkCallback,
	SmartTagPrElement.Listener,
	RevisionMarkElement.RevisionMarkHandler,
	BidiDirListener,
	ContentRevisionCollectorListener,
	Paragraph4Listener,
	ParagraphContainerListener,
	InlineContentsListener {

	/**
	 * Assigned only in the constructor, so every attribute, every child and the final report share
	 * this one container.
	 */
	private ElementContainer model;

	/**
	 * Typed as ElementVisitor. SmartTagElement is one, so a nested smartTag reports to its
	 * enclosing handler through accept(ElementContainer). FldSimpleElement also passes itself here
	 * for its smartTag children.
	 */
	private ElementVisitor listener;



	/**
	 * The base-class finish runs before the hand-off. The listener receives the same container the
	 * accept methods filled, not a copy.
	 */
	@Override
	protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
		super.finish(document);

		listener.accept(model);
	}

	@Override
	public final void startElement(String namespaceURI, Attributes atts, XmlDocumentHandler document) throws UnexpectedElementException {
		super.startElement(namespaceURI, atts, document);

		// attribute names carry the prefix of the current namespace
		String p = document.findNamespaceById(-1).prefix;

		// Reused for each lookup. A null result means the attribute is absent, so the matching
		// field keeps its default.
		String val;

		// uri is stored in model.tag and element in model.content, as raw strings; for example
		// element="place" sets content to "place".
		val = atts.getValue(p + "uri");
		if(val != null) model.tag = val;

		val = atts.getValue(p + "element");
		if(val != null) model.content = val;

	}

	/**
	 * listener must not be null, because finish calls it without a check.
	 */
	public SmartTagElement (ElementVisitor listener) {
		super("smartTag");

		this.listener = listener;
		model = new ElementContainer();
		model.setValue("smartTag");
	}

	/**
	 * Dispatches on the resolved local name. The list matches FldSimpleElement's except that
	 * smartTagPr stands where fldData is. Every handler created here gets this object as its
	 * callback, and its result ends up in model.
	 */
	@Override
	public final void handleChild(XmlDocumentHandler document, String namespaceURI, Attributes atts) throws SAXException {
		String localName = getLocalName(namespaceURI, document);
		if ("smartTagPr".equals(localName)) {
			// The properties handler's Listener is this object. The properties come back through
			// accept(SmartTagPropertiesElement) and are added as an ordinary child, in sequence
			// with runs and other content.
			startChild(new SmartTagPrElement(this), document, namespaceURI, atts);
		} else if ("customXml".equals(localName)) {
			startChild(new CustomXmlBlockParser(this), document, namespaceURI, atts);
		} else if ("smartTag".equals(localName)) {
			// A nested smartTag gets its own handler and container. That container returns as a
			// single child via accept(ElementContainer).
			startChild(new SmartTagElement(this), document, namespaceURI, atts);
		} else if ("sdt".equals(localName)) {
			startChild(new SdtElementHandler(this), document, namespaceURI, atts);
		} else if ("dir".equals(localName)) {
			startChild(new BidiDirHandler(this), document, namespaceURI, atts);
		} else if ("bdo".equals(localName)) {
			startChild(new BidiOverrideHandler(this), document, namespaceURI, atts);
		} else if ("r".equals(localName)) {
			startChild(new RunHandler(this), document, namespaceURI, atts);
		} else if ("proofErr".equals(localName)) {
			startChild(new ProofErrHandler(this), document, namespaceURI, atts);
		} else if ("permStart".equals(localName)) {
			startChild(new PermStartHandler(this), document, namespaceURI, atts);
		} else if ("permEnd".equals(localName)) {
			startChild(new PermissionEnd(this), document, namespaceURI, atts);
		} else if ("bookmarkStart".equals(localName)) {
			// bookmarkStart uses BookmarkStartHandler2 with its BookmarkCallback, while the move
			// range starts use BookmarkStartHandler. The range handlers take the element name
			// because one class covers several names.
			startChild(new BookmarkStartHandler2(this), document, namespaceURI, atts);
		} else if ("bookmarkEnd".equals(localName)) {
			startChild(new BookmarkEndHandler(this, "bookmarkEnd"), document, namespaceURI, atts);
		} else if ("moveFromRangeStart".equals(localName)) {
			startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), document, namespaceURI, atts);
		} else if ("moveFromRangeEnd".equals(localName)) {
			startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), document, namespaceURI, atts);
		} else if ("moveToRangeStart".equals(localName)) {
			startChild(new BookmarkStartHandler(this, "moveToRangeStart"), document, namespaceURI, atts);
		} else if ("moveToRangeEnd".equals(localName)) {
			startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), document, namespaceURI, atts);
		} else if ("commentRangeStart".equals(localName)) {
			startChild(new BookmarkEndHandler(this, "commentRangeStart"), document, namespaceURI, atts);
		} else if ("commentRangeEnd".equals(localName)) {
			startChild(new BookmarkEndHandler(this, "commentRangeEnd"), document, namespaceURI, atts);
		} else if ("customXmlInsRangeStart".equals(localName)) {
			// customXml range Start names go to RevisionMarkElement and End names to IdHandler,
			// each with its exact element name.
			startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), document, namespaceURI, atts);
		} else if ("customXmlInsRangeEnd".equals(localName)) {
			startChild(new IdHandler(this, "customXmlInsRangeEnd"), document, namespaceURI, atts);
		} else if ("customXmlDelRangeStart".equals(localName)) {
			startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), document, namespaceURI, atts);
		} else if ("customXmlDelRangeEnd".equals(localName)) {
			startChild(new IdHandler(this, "customXmlDelRangeEnd"), document, namespaceURI, atts);
		} else if ("customXmlMoveFromRangeStart".equals(localName)) {
			startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), document, namespaceURI, atts);
		} else if ("customXmlMoveFromRangeEnd".equals(localName)) {
			startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), document, namespaceURI, atts);
		} else if ("customXmlMoveToRangeStart".equals(localName)) {
			startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), document, namespaceURI, atts);
		} else if ("customXmlMoveToRangeEnd".equals(localName)) {
			startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), document, namespaceURI, atts);
		} else if ("ins".equals(localName)) {
			// The four revision wrappers ins, del, moveFrom and moveTo share InlineContentElement
			// and differ only by name.
			startChild(new InlineContentElement(this, "ins"), document, namespaceURI, atts);
		} else if ("del".equals(localName)) {
			startChild(new InlineContentElement(this, "del"), document, namespaceURI, atts);
		} else if ("moveFrom".equals(localName)) {
			startChild(new InlineContentElement(this, "moveFrom"), document, namespaceURI, atts);
		} else if ("moveTo".equals(localName)) {
			startChild(new InlineContentElement(this, "moveTo"), document, namespaceURI, atts);
		} else if ("oMathPara".equals(localName)) {
			startChild(new OMathParaHandler(this), document, namespaceURI, atts);
		} else if ("oMath".equals(localName)) {
			startChild(new OMathHandler(this), document, namespaceURI, atts);
		} else if ("fldSimple".equals(localName)) {
			// A fldSimple child's ParagraphContainer comes back through
			// accept(ParagraphContainer), because this class implements
			// ParagraphContainerListener.
			startChild(new FldSimpleElement(this), document, namespaceURI, atts);
		} else if ("hyperlink".equals(localName)) {
			startChild(new HyperlinkHandler(this), document, namespaceURI, atts);
		} else if ("subDoc".equals(localName)) {
			startChild(new SubDocHandler(this, "subDoc"), document, namespaceURI, atts);
		} else {
			// Names not listed above are given to enterSkipMode and get no handler, so they leave
			// the model unchanged.
			document.enterSkipMode();
		}
	}

	/**
	 * Each overload forwards its child to model.addChild unchanged. The container therefore gets
	 * children in the order the callbacks fire, whatever their type.
	 */
	@Override
	public final void accept(Hyperlink2 child) {
		model.addChild(child);
	}

	@Override
	public final void accept(BlockContainer child) {
		model.addChild(child);
	}

	@Override
	public final void accept(ParagraphContainer child) {
		model.addChild(child);
	}

	@Override
	public final void accept(ElementRegistry child) {
		model.addChild(child);
	}

	@Override
	public final void accept(ElementGroup child) {
		model.addChild(child);
	}

	@Override
	public final void accept(InlineContents child) {
		model.addChild(child);
	}

	@Override
	public final void accept(CustomXmlRangeEnd child) {
		model.addChild(child);
	}

	@Override
	public final void accept(RevisionMark child) {
		model.addChild(child);
	}

	@Override
	public final void accept(RangeStart child) {
		model.addChild(child);
	}

	@Override
	public final void accept(RangeMarker child) {
		model.addChild(child);
	}

	/**
	 * Has its own name rather than being an accept overload, yet its child joins the same
	 * container as all the others.
	 */
	@Override
	public final void acceptBookmarkStart(NamedElement child) {
		model.addChild(child);
	}

	@Override
	public final void accept(Language2 child) {
		model.addChild(child);
	}

	@Override
	public final void accept(Endnote child) {
		model.addChild(child);
	}

	@Override
	public final void accept(Caption child) {
		model.addChild(child);
	}

	@Override
	public final void accept(Run child) {
		model.addChild(child);
	}

	@Override
	public final void accept(ContentRevisionCollector child) {
		model.addChild(child);
	}

	@Override
	public final void accept(BidiDir child) {
		model.addChild(child);
	}

	@Override
	public final void accept(SdtRun child) {
		model.addChild(child);
	}

	/**
	 * Receives the finished container of a nested smartTag.
	 */
	@Override
	public final void accept(ElementContainer child) {
		model.addChild(child);
	}

	@Override
	public final void accept(Paragraph4 child) {
		model.addChild(child);
	}

	/**
	 * This overload is the one FldSimpleElement lacks. This class in turn has no TableAlias
	 * overload.
	 */
	@Override
	public final void accept(SmartTagPropertiesElement child) {
		model.addChild(child);
	}

}
