/*
 * Builds a CustomXmlRow from a row-level customXml element. Its recognised children include tc
 * cells and row-level sdt, but no p, tbl or altChunk. startElement copies uri and element onto the
 * row, handleChild starts a handler for each recognised child with this object as its listener,
 * and the accept overloads append whatever those handlers report. finish passes the completed row
 * to the parent listener. A nested customXml gets a new instance of this class, which reports back
 * through accept(CustomXmlRow), so nesting produces a matching tree of rows.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentContainer2;
import com.lanrobex.office.document.element.Language2;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentHolder;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.CustomXmlRow;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.SdtRow;
import com.lanrobex.office.document.element.TableCellHolder;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class RowCustomXmlHandler extends TypedElement implements
        CustomXmlRowListener,
        InlineContentsListener,
        IdHandler.IdCallback,
        BookmarkEndHandler.BookmarkEndCallback,
        BookmarkStartHandler.BookmarkStartCallback,
        OMathHandler.OMathCallback,
        OMathParaHandler.OMathParaCallback,
        PermissionEnd.PermissionEndListener,
        PermStartHandler.PermStartListener,
        ProofErrHandler.ProofErrListener,
        SdtRunElement.SdtRunListener,
        BookmarkStartHandler2.BookmarkCallback,
        TableCellListener,
        RevisionMarkElement.RevisionMarkHandler,
        CustomXmlPrParser.CustomXmlPrSink  {

    /**
     * Receives the finished row from finish. Child handlers report to this object instead, never
     * straight to the parent.
     */
    private CustomXmlRowListener parent;

    /**
     * One row node per handler instance, filled in place as attributes and children arrive. finish
     * hands this same object to the parent.
     */
    private CustomXmlRow customXml;

    public RowCustomXmlHandler(CustomXmlRowListener parent) {
        super("customXml");
        this.parent = parent;
        this.customXml = new CustomXmlRow();
        this.customXml.setName("customXml");
    }

    @Override
    protected final void finish(XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        // super.finish runs before the row is handed on. Children that report on their own end
        // tags have already done so, because they close before this element does.
        super.finish(wordDoc);
        parent.accept(customXml);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // Attributes are looked up with the prefix for namespace id -1 in front. uri goes to alias
        // and element to tagName, not to the label and text fields the block-level variant uses. A
        // missing attribute leaves its field as constructed.
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String uriAttr = attributes.getValue(prefix + "uri");
        if (uriAttr != null) {
            customXml.alias = uriAttr;
        }
        String elementAttr = attributes.getValue(prefix + "element");
        if (elementAttr != null) {
            customXml.tagName = elementAttr;
        }
    }

    @Override
    public final void handleChild(XmlDocumentHandler wordDoc,
            String localName, Attributes attributes)throws SAXException {
        // Each recognised child gets a new handler built with this object as listener and is
        // started through startChild with the original name and attributes. Names are compared
        // after getLocalName. p, tbl and altChunk have no branch here, so they add nothing to the
        // row.
        String tagName = getLocalName(localName, wordDoc);
        if ("customXmlPr".equals(tagName)) {
            CustomXmlPrParser handler = new CustomXmlPrParser(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXml".equals(tagName)) {
            // A nested customXml at row level stays a row. The inner handler's finish calls
            // accept(CustomXmlRow) on this object, adding the inner row as one child.
            RowCustomXmlHandler handler = new RowCustomXmlHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("sdt".equals(tagName)) {
            // Row-level sdt uses SdtRunElement, not the SdtBlockElement used for block-level
            // content.
            SdtRunElement handler = new SdtRunElement(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("tc".equals(tagName)) {
            // Each tc gets its own TableCellHandler. This is the branch that lets the row element
            // hold cells.
            TableCellHandler handler = new TableCellHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("proofErr".equals(tagName)) {
            ProofErrHandler handler = new ProofErrHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("permStart".equals(tagName)) {
            PermStartHandler handler = new PermStartHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("permEnd".equals(tagName)) {
            PermissionEnd handler = new PermissionEnd(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("bookmarkStart".equals(tagName)) {
            BookmarkStartHandler2 handler = new BookmarkStartHandler2(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("bookmarkEnd".equals(tagName)) {
            // The range start and end tags reuse BookmarkStartHandler and BookmarkEndHandler. Each
            // is built with the tag string passed in, so one class serves several element kinds.
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "bookmarkEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("moveFromRangeStart".equals(tagName)) {
            BookmarkStartHandler handler = new BookmarkStartHandler(this, "moveFromRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("moveFromRangeEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "moveFromRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("moveToRangeStart".equals(tagName)) {
            BookmarkStartHandler handler = new BookmarkStartHandler(this, "moveToRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("moveToRangeEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "moveToRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("commentRangeStart".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "commentRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("commentRangeEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "commentRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlInsRangeStart".equals(tagName)) {
            // The four customXml revision ranges pair RevisionMarkElement for the start tag with
            // IdHandler for the end tag.
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlInsRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlInsRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlInsRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlDelRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlDelRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlDelRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlDelRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveFromRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlMoveFromRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlMoveFromRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveToRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlMoveToRangeStart");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveToRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlMoveToRangeEnd");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("ins".equals(tagName)) {
            // ins, del, moveFrom and moveTo share InlineContentElement and differ only in the tag
            // string.
            InlineContentElement handler = new InlineContentElement(this, "ins");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("del".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "del");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("moveFrom".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "moveFrom");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("moveTo".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "moveTo");
            startChild(handler, wordDoc, localName, attributes);
        } else if ("oMathPara".equals(tagName)) {
            // Math content is accepted directly inside a row-level customXml, just as in the
            // block-level variant.
            OMathParaHandler handler = new OMathParaHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("oMath".equals(tagName)) {
            OMathHandler handler = new OMathHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else {
            // unknown child elements are skipped
            wordDoc.enterSkipMode();
        }
    }

    @Override
    public final void accept(ContentHolder contentHolder) {
        // Every accept overload appends to the same row, so children keep the order in which their
        // handlers report.
        this.customXml.addChild(contentHolder);
    }

    @Override
    public final void accept(ElementRegistry elementRegistry) {
        this.customXml.addChild(elementRegistry);
    }

    @Override
    public final void accept(ElementGroup mathParagraph) {
        this.customXml.addChild(mathParagraph);
    }

    @Override
    public final void accept(InlineContents inlineContents) {
        this.customXml.addChild(inlineContents);
    }

    @Override
    public final void accept(CustomXmlRangeEnd customXmlRangeEnd) {
        this.customXml.addChild(customXmlRangeEnd);
    }

    @Override
    public final void accept(RevisionMark revisionMark) {
        this.customXml.addChild(revisionMark);
    }

    @Override
    public final void accept(RangeStart rangeStart) {
        this.customXml.addChild(rangeStart);
    }

    @Override
    public final void accept(RangeMarker rangeMarker) {
        this.customXml.addChild(rangeMarker);
    }

    /**
     * Bookmark starts arrive through this separately named callback, but they land in the same
     * child list.
     */
    @Override
    public final void acceptBookmarkStart(NamedElement namedElement) {
        this.customXml.addChild(namedElement);
    }

    @Override
    public final void accept(Language2 permEnd) {
        // The Language2 value is appended with no type-specific handling, like the other children.
        this.customXml.addChild(permEnd);
    }

    @Override
    public final void accept(Endnote endnote) {
        this.customXml.addChild(endnote);
    }

    @Override
    public final void accept(Caption caption) {
        this.customXml.addChild(caption);
    }

    @Override
    public final void accept(TableCellHolder tableCellHolder) {
        // Cells share the row's child list with markers and revision ranges, in the order they
        // arrive.
        this.customXml.addChild(tableCellHolder);
    }

    @Override
    public final void accept(CustomXmlRow customXmlRow) {
        // Receives the rows built by nested handlers created in handleChild.
        this.customXml.addChild(customXmlRow);
    }

    @Override
    public final void accept(ContentContainer2 sdtRow) {
        // ContentContainer2 values are appended as-is, alongside cells and nested rows.
        this.customXml.addChild(sdtRow);
    }

}
