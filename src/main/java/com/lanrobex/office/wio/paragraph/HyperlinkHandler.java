/*
 * Builds a hyperlink as a BlockContainer. startElement copies the link's attributes onto it, and
 * handleChild starts a handler for each recognised inline child with this object as its callback.
 * Every callback appends the child's node to the same container, which is delivered only from
 * finish, once the element closes. A nested hyperlink gets its own HyperlinkHandler that reports
 * back here, so hyperlinks nest recursively, and each level is complete before its parent
 * delivers.
 */
package com.lanrobex.office.wio.paragraph;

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
import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.Run;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.document.element.BidiDir;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The long implements list lets each child handler started in handleChild take this object as its
 * callback and report straight to one of the accept methods.
 */
public final class HyperlinkHandler extends TypedElement implements ContentRevisionCollectorListener, Paragraph4Listener, BidiDirListener, HyperlinkListener, InlineContentsListener, ParagraphContainerListener, ElementVisitor, IdHandler.IdCallback, BookmarkEndHandler.BookmarkEndCallback, BookmarkStartHandler.BookmarkStartCallback, OMathHandler.OMathCallback, OMathParaHandler.OMathParaCallback, PermissionEnd.PermissionEndListener, PermStartHandler.PermStartListener, ProofErrHandler.ProofErrListener, RunHandler.RunListener, SubDocHandler.SubDocSink, SdtElementHandler.SdtElementSink, BookmarkStartHandler2.BookmarkCallback, RevisionMarkElement.RevisionMarkHandler {

    /**
     * Receives the finished container; when hyperlinks are nested, this is the enclosing
     * HyperlinkHandler.
     */
    private HyperlinkListener listener;

    /**
     * Shared by all callbacks: attributes are written in startElement and children are appended
     * later, so the attribute fields are set before any child is added.
     */
    private BlockContainer props;

    public HyperlinkHandler(HyperlinkListener listener) {
        // The element name and the node name are both fixed to hyperlink.
        super("hyperlink");

        this.listener = listener;
        this.props = new BlockContainer();
        this.props.setName("hyperlink");
    }

    /**
     * The listener runs after super.finish and after all children were appended; calling it from
     * startElement would hand over an empty container.
     */
    @Override
    protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
        super.finish(document);
        this.listener.accept(this.props);
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        // Lookups join the prefix returned for id -1 with the local name, so only attributes
        // written under that exact prefix are matched.
        String prefix = handler.findNamespaceById(-1).prefix;
        String tgtFrame;

        // Attributes land in general-purpose BlockContainer fields: tgtFrame in id, tooltip in
        // alias, docLocation in title, history in lang and anchor in val, so consumers must read
        // them from there.
        if ((tgtFrame = attributes.getValue(new StringBuilder().append(prefix).append("tgtFrame").toString())) != null) {
            props.id = tgtFrame;
        }

        String tooltip;
        if ((tooltip = attributes.getValue(new StringBuilder().append(prefix).append("tooltip").toString())) != null) {
            props.alias = tooltip;
        }

        String docLocation;
        if ((docLocation = attributes.getValue(new StringBuilder().append(prefix).append("docLocation").toString())) != null) {
            props.title = docLocation;
        }

        String history;
        if ((history = attributes.getValue(new StringBuilder().append(prefix).append("history").toString())) != null) {
            props.lang = history;
        }

        String anchor;
        if ((anchor = attributes.getValue(new StringBuilder().append(prefix).append("anchor").toString())) != null) {
            props.val = anchor;
        }

        // the "id" attribute is looked up with the prefix of a second namespace
        String prefix2 = handler.findNamespaceById(-200).prefix;
        // This second id goes into label, so it does not collide with tgtFrame, which already
        // occupies the id field.
        String r_id;
        if ((r_id = attributes.getValue(new StringBuilder().append(prefix2).append("id").toString())) != null) {
            props.label = r_id;
        }
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String elementNamespace, Attributes attributes) throws SAXException {
        // Dispatch is a chain of equals checks on the local name; a null name matches none and
        // falls through to skip mode.
        String elementName = this.getLocalName(elementNamespace, handler);

        // Structured wrappers such as customXml, smartTag and sdt get their own parsers, which
        // report back through the matching accept overload.
        if ("customXml".equals(elementName)) {
            startChild(new CustomXmlBlockParser(this), handler, elementNamespace, attributes);
        } else if ("smartTag".equals(elementName)) {
            startChild(new SmartTagElement(this), handler, elementNamespace, attributes);
        } else if ("sdt".equals(elementName)) {
            startChild(new SdtElementHandler(this), handler, elementNamespace, attributes);
        } else if ("dir".equals(elementName)) {
            // dir and bdo children each have their own handler.
            startChild(new BidiDirHandler(this), handler, elementNamespace, attributes);
        } else if ("bdo".equals(elementName)) {
            startChild(new BidiOverrideHandler(this), handler, elementNamespace, attributes);
        } else if ("r".equals(elementName)) {
            // Runs and the proofErr, permStart and permEnd markers each get a dedicated handler.
            startChild(new RunHandler(this), handler, elementNamespace, attributes);
        } else if ("proofErr".equals(elementName)) {
            startChild(new ProofErrHandler(this), handler, elementNamespace, attributes);
        } else if ("permStart".equals(elementName)) {
            startChild(new PermStartHandler(this), handler, elementNamespace, attributes);
        } else if ("permEnd".equals(elementName)) {
            startChild(new PermissionEnd(this), handler, elementNamespace, attributes);
        } else if ("bookmarkStart".equals(elementName)) {
            // bookmarkStart uses BookmarkStartHandler2, unlike the move range starts below, which
            // use BookmarkStartHandler.
            startChild(new BookmarkStartHandler2(this), handler, elementNamespace, attributes);
        } else if ("bookmarkEnd".equals(elementName)) {
            // Bookmark and move range markers share handler classes; the element name passed in
            // tells each instance which element it serves.
            startChild(new BookmarkEndHandler(this, "bookmarkEnd"), handler, elementNamespace, attributes);
        } else if ("moveFromRangeStart".equals(elementName)) {
            startChild(new BookmarkStartHandler(this, "moveFromRangeStart"), handler, elementNamespace, attributes);
        } else if ("moveFromRangeEnd".equals(elementName)) {
            startChild(new BookmarkEndHandler(this, "moveFromRangeEnd"), handler, elementNamespace, attributes);
        } else if ("moveToRangeStart".equals(elementName)) {
            startChild(new BookmarkStartHandler(this, "moveToRangeStart"), handler, elementNamespace, attributes);
        } else if ("moveToRangeEnd".equals(elementName)) {
            startChild(new BookmarkEndHandler(this, "moveToRangeEnd"), handler, elementNamespace, attributes);
        } else if ("commentRangeStart".equals(elementName)) {
            startChild(new BookmarkEndHandler(this, "commentRangeStart"), handler, elementNamespace, attributes);
        } else if ("commentRangeEnd".equals(elementName)) {
            startChild(new BookmarkEndHandler(this, "commentRangeEnd"), handler, elementNamespace, attributes);
        } else if ("customXmlInsRangeStart".equals(elementName)) {
            // Custom XML revision ranges pair a RevisionMarkElement for each start with an
            // IdHandler for each end, again told the element name.
            startChild(new RevisionMarkElement(this, "customXmlInsRangeStart"), handler, elementNamespace, attributes);
        } else if ("customXmlInsRangeEnd".equals(elementName)) {
            startChild(new IdHandler(this, "customXmlInsRangeEnd"), handler, elementNamespace, attributes);
        } else if ("customXmlDelRangeStart".equals(elementName)) {
            startChild(new RevisionMarkElement(this, "customXmlDelRangeStart"), handler, elementNamespace, attributes);
        } else if ("customXmlDelRangeEnd".equals(elementName)) {
            startChild(new IdHandler(this, "customXmlDelRangeEnd"), handler, elementNamespace, attributes);
        } else if ("customXmlMoveFromRangeStart".equals(elementName)) {
            startChild(new RevisionMarkElement(this, "customXmlMoveFromRangeStart"), handler, elementNamespace, attributes);
        } else if ("customXmlMoveFromRangeEnd".equals(elementName)) {
            startChild(new IdHandler(this, "customXmlMoveFromRangeEnd"), handler, elementNamespace, attributes);
        } else if ("customXmlMoveToRangeStart".equals(elementName)) {
            startChild(new RevisionMarkElement(this, "customXmlMoveToRangeStart"), handler, elementNamespace, attributes);
        } else if ("customXmlMoveToRangeEnd".equals(elementName)) {
            startChild(new IdHandler(this, "customXmlMoveToRangeEnd"), handler, elementNamespace, attributes);
        } else if ("ins".equals(elementName)) {
            // ins, del, moveFrom and moveTo share InlineContentElement and differ only in the name
            // argument.
            startChild(new InlineContentElement(this, "ins"), handler, elementNamespace, attributes);
        } else if ("del".equals(elementName)) {
            startChild(new InlineContentElement(this, "del"), handler, elementNamespace, attributes);
        } else if ("moveFrom".equals(elementName)) {
            startChild(new InlineContentElement(this, "moveFrom"), handler, elementNamespace, attributes);
        } else if ("moveTo".equals(elementName)) {
            startChild(new InlineContentElement(this, "moveTo"), handler, elementNamespace, attributes);
        } else if ("oMathPara".equals(elementName)) {
            startChild(new OMathParaHandler(this), handler, elementNamespace, attributes);
        } else if ("oMath".equals(elementName)) {
            startChild(new OMathHandler(this), handler, elementNamespace, attributes);
        } else if ("fldSimple".equals(elementName)) {
            startChild(new FldSimpleElement(this), handler, elementNamespace, attributes);
        } else if ("hyperlink".equals(elementName)) {
            // A nested hyperlink gets a fresh HyperlinkHandler with this one as listener; its
            // finished BlockContainer comes back through accept(BlockContainer).
            startChild(new HyperlinkHandler(this), handler, elementNamespace, attributes);
        } else if ("subDoc".equals(elementName)) {
            startChild(new SubDocHandler(this, "subDoc"), handler, elementNamespace, attributes);
        } else {
            // Unrecognised children are skipped rather than rejected, so unknown markup inside a
            // hyperlink is left out of the container.
            handler.enterSkipMode();
        }
    }

    /**
     * All accept overloads append to props in the order callbacks arrive; none of them inspects or
     * filters the node.
     */
    @Override
    public final void accept(Hyperlink2 value) {
        this.props.addChild(value);
    }

    /**
     * Satisfies HyperlinkListener; nested hyperlinks are appended here once their own finish has
     * run.
     */
    @Override
    public final void accept(BlockContainer value) {
        this.props.addChild(value);
    }

    /**
     * Satisfies ParagraphContainerListener.
     */
    @Override
    public final void accept(ParagraphContainer value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(ElementRegistry value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(ElementGroup value) {
        this.props.addChild(value);
    }

    /**
     * Satisfies InlineContentsListener.
     */
    @Override
    public final void accept(InlineContents value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(CustomXmlRangeEnd value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(RevisionMark value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(RangeStart value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(RangeMarker value) {
        this.props.addChild(value);
    }

    /**
     * Uses a distinct method name rather than another accept overload, but appends the same way.
     */
    @Override
    public final void acceptBookmarkStart(NamedElement value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(Language2 value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(Endnote value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(Caption value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(Run value) {
        this.props.addChild(value);
    }

    /**
     * Satisfies ContentRevisionCollectorListener.
     */
    @Override
    public final void accept(ContentRevisionCollector value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(SdtRun value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(ElementContainer value) {
        this.props.addChild(value);
    }

    /**
     * Satisfies Paragraph4Listener.
     */
    @Override
    public final void accept(Paragraph4 value) {
        this.props.addChild(value);
    }

    /**
     * Like the other append callbacks, it returns nothing and cannot reject a child.
     */
    @Override
    public final void accept(BidiDir value) {
        this.props.addChild(value);
    }
}
