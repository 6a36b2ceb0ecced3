/*
 * Parses a bdo element into a ContentRevisionCollector node and hands that node to the listener
 * given at construction. startElement copies the val attribute into the node's text. handleChild
 * picks a child handler by the child's local name and passes this object as that handler's
 * listener. Every accept callback adds the delivered node to the same collector through addChild,
 * and finish sends the filled collector to the parent. A nested bdo is parsed by a new instance
 * whose parent is this one, so its collector comes back through accept(ContentRevisionCollector)
 * and becomes a child of the outer collector.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.ContentRevisionCollector;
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
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.BidiDir;
import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The many listener interfaces are what let one instance serve as the callback for each kind of
 * child handler created in handleChild. Every callback body is the same addChild call, so the
 * interface only fixes which node type is accepted.
 */
public final class BidiOverrideHandler extends TypedElement implements
	ContentRevisionCollectorListener,
	HyperlinkListener,
	InlineContentsListener,
	ParagraphContainerListener,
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
	RevisionMarkElement.RevisionMarkHandler,
	BidiDirListener,
	Paragraph4Listener {
    /**
     * Receives the finished collector in finish; for a nested bdo this is the enclosing
     * BidiOverrideHandler. It is called there without a null check, so it must be set by then.
     */
    private ContentRevisionCollectorListener parent;
    /**
     * Created in the constructor and filled by startElement and by every child callback. This same
     * instance, not a copy made here, is what parent receives.
     */
    private ContentRevisionCollector props;
    
    /**
     * The handled element name and the collector's value are both set to "bdo", so the node is
     * tagged with the element it came from.
     */
    public BidiOverrideHandler(final ContentRevisionCollectorListener parent) {
        super("bdo");
        this.parent = parent;
        (this.props = new ContentRevisionCollector()).setValue("bdo");
    }
    
    @Override
    protected final void finish(final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        // The base class's finish runs first; only after it returns does parent get the collector,
        // carrying every child added by callbacks up to this point.
        super.finish(xmlDocumentHandler);
        this.parent.accept(this.props);
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        // The attribute key is the prefix of the namespace that findNamespaceById returns for -1,
        // followed directly by "val", with no separator added here.
        final String prefix = xmlDocumentHandler.findNamespaceById(-1).prefix;
        final String value = attributes.getValue(String.valueOf(prefix) + "val");
        // When val is absent, text keeps whatever value the collector had after construction.
        if (value != null) {
            this.props.text = value;
        }
    }
    
    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String qName, final Attributes attributes) throws SAXException {
        // Dispatch is on the name getLocalName derives from qName, compared with String.equals, so
        // matching is exact and case-sensitive. The first match starts its handler with this
        // object as listener, passes on the original qName and attributes, and returns. Because
        // every name in the chain is distinct, the order of the checks only sets how many
        // comparisons run; subDoc, the last of the 34 names, is reached after 33 misses.
        final String localName = this.getLocalName(qName, xmlDocumentHandler);
        if ("customXml".equals(localName)) {
            this.startChild(new CustomXmlBlockParser(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("smartTag".equals(localName)) {
            this.startChild(new SmartTagElement(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("sdt".equals(localName)) {
            this.startChild(new SdtElementHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("dir".equals(localName)) {
            this.startChild(new BidiDirHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // A bdo inside a bdo gets a fresh handler whose parent is this instance. When the inner
        // element finishes, its collector arrives through accept(ContentRevisionCollector) and is
        // added as one child here, so the nesting depth survives in the node tree.
        if ("bdo".equals(localName)) {
            this.startChild(new BidiOverrideHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // Runs go to RunHandler, and each finished run arrives as a Run through accept(Run).
        if ("r".equals(localName)) {
            this.startChild(new RunHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("proofErr".equals(localName)) {
            this.startChild(new ProofErrHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("permStart".equals(localName)) {
            this.startChild(new PermStartHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("permEnd".equals(localName)) {
            this.startChild(new PermissionEnd(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // A plain bookmarkStart uses BookmarkStartHandler2, while the move range starts below use
        // BookmarkStartHandler with the element name passed in.
        if ("bookmarkStart".equals(localName)) {
            this.startChild(new BookmarkStartHandler2(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("bookmarkEnd".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "bookmarkEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("moveFromRangeStart".equals(localName)) {
            this.startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("moveFromRangeEnd".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("moveToRangeStart".equals(localName)) {
            this.startChild(new BookmarkStartHandler(this, "moveToRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("moveToRangeEnd".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        // commentRangeStart and commentRangeEnd both go through BookmarkEndHandler, as the other
        // range-end names do. The element name given to the constructor is the only thing that
        // differs between these cases.
        if ("commentRangeStart".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "commentRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("commentRangeEnd".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "commentRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        // Each custom XML revision range is split in two: the start names go to
        // RevisionMarkElement and the matching end names go to IdHandler. In both groups, the name
        // passed in tells the four kinds apart.
        if ("customXmlInsRangeStart".equals(localName)) {
            this.startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlInsRangeEnd".equals(localName)) {
            this.startChild(new IdHandler(this, "customXmlInsRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlDelRangeStart".equals(localName)) {
            this.startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlDelRangeEnd".equals(localName)) {
            this.startChild(new IdHandler(this, "customXmlDelRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlMoveFromRangeStart".equals(localName)) {
            this.startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlMoveFromRangeEnd".equals(localName)) {
            this.startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlMoveToRangeStart".equals(localName)) {
            this.startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("customXmlMoveToRangeEnd".equals(localName)) {
            this.startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        // ins, del, moveFrom and moveTo share InlineContentElement, with the element name as the
        // only difference.
        if ("ins".equals(localName)) {
            this.startChild(new InlineContentElement(this, "ins"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("del".equals(localName)) {
            this.startChild(new InlineContentElement(this, "del"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("moveFrom".equals(localName)) {
            this.startChild(new InlineContentElement(this, "moveFrom"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("moveTo".equals(localName)) {
            this.startChild(new InlineContentElement(this, "moveTo"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("oMathPara".equals(localName)) {
            this.startChild(new OMathParaHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("oMath".equals(localName)) {
            this.startChild(new OMathHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("fldSimple".equals(localName)) {
            this.startChild(new FldSimpleElement(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("hyperlink".equals(localName)) {
            this.startChild(new HyperlinkHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // SubDocHandler delivers its node as soon as the subDoc element starts. The node arrives
        // through accept(Hyperlink2), the method of the SubDocSink interface this class
        // implements.
        if ("subDoc".equals(localName)) {
            this.startChild(new SubDocHandler(this, "subDoc"), xmlDocumentHandler, qName, attributes);
            return;
        }
        // Any local name not matched above gets no child handler here; instead, the document
        // handler is switched into skip mode.
        xmlDocumentHandler.enterSkipMode();
    }
    
    @Override
    public final void accept(final Hyperlink2 s) {
        this.props.addChild(s);
    }
    
    /**
     * This and the accept overloads that follow pass the delivered node straight to addChild, in
     * the order the callbacks arrive. None of them checks for null or duplicates, so two
     * deliveries lead to two addChild calls.
     */
    @Override
    public final void accept(final BlockContainer s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final ParagraphContainer s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final ElementRegistry s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final ElementGroup s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final InlineContents s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final CustomXmlRangeEnd s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final RevisionMark s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final RangeStart s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final RangeMarker s) {
        this.props.addChild(s);
    }
    
    /**
     * Bookmark starts come in under a differently named method from the accept overloads, but they
     * land in the same collector.
     */
    @Override
    public final void acceptBookmarkStart(final NamedElement s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final Language2 s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final Endnote s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final Caption s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final Run s) {
        this.props.addChild(s);
    }
    
    /**
     * This is the path by which collectors from nested bdo handlers, created in handleChild with
     * this instance as parent, become children of this one.
     */
    @Override
    public final void accept(final ContentRevisionCollector s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final BidiDir s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final SdtRun s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final ElementContainer s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final Paragraph4 s) {
        this.props.addChild(s);
    }
}
