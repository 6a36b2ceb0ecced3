/*
 * Builds one Paragraph4 model for an inline customXml element. startElement copies two attributes
 * onto it, and handleChild picks a child handler by local name, passing this object as that
 * handler's callback. Each accept method then appends whatever the child produced. The long list
 * of listener interfaces lets this single object act as the callback for every child handler it
 * creates. A nested customXml gets its own CustomXmlBlockParser, and that parser's finished model
 * comes back through accept(Paragraph4) as one child. Only finish hands the model to the parent,
 * so the parent sees it after the children have been appended.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentHolder;
import com.lanrobex.office.document.element.ContentRevisionCollector;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.ElementContainer;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph4;
import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.BidiDir;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses a {@code customXml} element that may contain runs, fields and
 * hyperlinks and passes the collected content to the parent when the element ends.
 */
public final class CustomXmlBlockParser
	extends TypedElement
	implements
	Paragraph4Listener,
	BidiDirListener,
	HyperlinkListener,
	InlineContentsListener,
	ParagraphContainerListener,
	ElementVisitor,
	IdHandler.IdCallback,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	OMathHandler.OMathCallback,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	ProofErrHandler.ProofErrListener,
	OMathParaHandler.OMathParaCallback,
	BookmarkStartHandler2.BookmarkCallback,
	RunHandler.RunListener,
	CustomXmlPrParser.CustomXmlPrSink,
	SubDocHandler.SubDocSink,
	RevisionMarkElement.RevisionMarkHandler,
	SdtElementHandler.SdtElementSink,
	ContentRevisionCollectorListener {

	/**
	 * Receives the finished model in finish. For a nested element this is the enclosing
	 * CustomXmlBlockParser, because handleChild passes this as the listener.
	 */
	private Paragraph4Listener parent;
	/**
	 * Created in the constructor and tagged with the value "customXml", so it exists even when the
	 * element has no attributes or children. It collects child results in the order the accept
	 * methods are called.
	 */
	private Paragraph4 model;

	public CustomXmlBlockParser(Paragraph4Listener listner) {
		super("customXml");
		this.parent = listner;
		model = new Paragraph4();
		model.setValue("customXml");
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		// The superclass finish runs first, and only then does the parent receive the model with
		// all children already appended.
		super.finish(handler);
		parent.accept(model);
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
		// Both attribute lookups prepend the prefix of the namespace the handler returns for id
		// -1. For example, a prefix "x:" makes the reads "x:uri" and "x:element".
		String prefix = handler.findNamespaceById(-1).prefix;
		String tmp = attributes.getValue(prefix + "uri");
		// A missing attribute leaves alias or tagName as the new Paragraph4 had it.
		if (tmp != null) {
			model.alias = tmp;
		}
		tmp = attributes.getValue(prefix + "element");
		if (tmp != null) {
			model.tagName = tmp;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String uri, Attributes attributes) throws SAXException {
		// Each matched name creates a fresh handler with this as its callback, and that handler's
		// result later arrives through one of the accept methods below.
		String name = getLocalName(uri, handler);

		if ("customXmlPr".equals(name)) {
			startChild(new CustomXmlPrParser(this), handler, uri, attributes);
		}
		else if ("customXml".equals(name)) {
			// Recursion for nested customXml: the inner parser reports to this one through
			// accept(Paragraph4). The nested model is therefore kept as one child subtree rather
			// than merged into this model.
			startChild(new CustomXmlBlockParser(this), handler, uri, attributes);
		}
		else if ("smartTag".equals(name)) {
			startChild(new SmartTagElement(this), handler, uri, attributes);
		}
		else if ("sdt".equals(name)) {
			startChild(new SdtElementHandler(this), handler, uri, attributes);
		}
		else if ("dir".equals(name)) {
			startChild(new BidiDirHandler(this), handler, uri, attributes);
		}
		else if ("bdo".equals(name)) {
			startChild(new BidiOverrideHandler(this), handler, uri, attributes);
		}
		else if ("r".equals(name)) {
			startChild(new RunHandler(this), handler, uri, attributes);
		}
		else if ("proofErr".equals(name)) {
			startChild(new ProofErrHandler(this), handler, uri, attributes);
		}
		else if ("permStart".equals(name)) {
			startChild(new PermStartHandler(this), handler, uri, attributes);
		}
		else if ("permEnd".equals(name)) {
			startChild(new PermissionEnd(this), handler, uri, attributes);
		}
		else if ("bookmarkStart".equals(name)) {
			startChild(new BookmarkStartHandler2(this), handler, uri, attributes);
		}
		else if ("bookmarkEnd".equals(name)) {
			// The element name is passed to the handler so the same class can be reused for the
			// differently named range markers that follow.
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("moveFromRangeStart".equals(name)) {
			startChild(new BookmarkStartHandler(this, name), handler, uri, attributes);
		}
		else if ("moveFromRangeEnd".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("moveToRangeStart".equals(name)) {
			startChild(new BookmarkStartHandler(this, name), handler, uri, attributes);
		}
		else if ("moveToRangeEnd".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("commentRangeStart".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("commentRangeEnd".equals(name)) {
			startChild(new BookmarkEndHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlInsRangeStart".equals(name)) {
			// Revision range starts for customXml go to RevisionMarkElement, and the matching ends
			// go to IdHandler; both are created with the element name.
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlInsRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlDelRangeStart".equals(name)) {
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlDelRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveFromRangeStart".equals(name)) {
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveFromRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveToRangeStart".equals(name)) {
			startChild(new RevisionMarkElement(this, name), handler, uri, attributes);
		}
		else if ("customXmlMoveToRangeEnd".equals(name)) {
			startChild(new IdHandler(this, name), handler, uri, attributes);
		}
		else if ("ins".equals(name)) {
			// ins, del, moveFrom and moveTo share InlineContentElement and differ only in the name
			// argument.
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("del".equals(name)) {
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("moveFrom".equals(name)) {
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("moveTo".equals(name)) {
			startChild(new InlineContentElement(this, name), handler, uri, attributes);
		}
		else if ("oMathPara".equals(name)) {
			startChild(new OMathParaHandler(this), handler, uri, attributes);
		}
		else if ("oMath".equals(name)) {
			startChild(new OMathHandler(this), handler, uri, attributes);
		}
		else if ("fldSimple".equals(name)) {
			startChild(new FldSimpleElement(this), handler, uri, attributes);
		}
		else if ("hyperlink".equals(name)) {
			startChild(new HyperlinkHandler(this), handler, uri, attributes);
		}
		else if ("subDoc".equals(name)) {
			startChild(new SubDocHandler(this, name), handler, uri, attributes);
		}
		else {
			// Any name not listed gets no handler, so nothing from that child reaches the model.
			handler.enterSkipMode();
		}
	}

	/**
	 * Every accept method below does the same thing: it hands its argument to this.model.addChild
	 * without any check. Children therefore appear in the order their handlers report back.
	 */
	@Override
	public final void accept(Hyperlink2 model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(BlockContainer model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ParagraphContainer model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ElementRegistry model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ElementGroup model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(InlineContents model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(CustomXmlRangeEnd model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(RevisionMark model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(RangeStart model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(RangeMarker model) {
		this.model.addChild(model);
	}

	@Override
	public final void acceptBookmarkStart(NamedElement model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Language2 model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Endnote model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Caption model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(Run model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ContentRevisionCollector model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(BidiDir model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(SdtRun model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ElementContainer container) {
		this.model.addChild(container);
	}

	/**
	 * Results of nested CustomXmlBlockParser instances arrive here, each added as a single child.
	 */
	@Override
	public final void accept(Paragraph4 model) {
		this.model.addChild(model);
	}

	@Override
	public final void accept(ContentHolder model) {
		this.model.addChild(model);
	}
}
