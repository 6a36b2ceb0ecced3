/*
 * Builds a CustomXmlBlock from a block-level customXml element while the document is parsed
 * element by element. startElement copies the uri and element attributes onto the block.
 * handleChild starts a new handler for each recognised child, with this object as its listener,
 * and every callback those handlers make lands in one of the accept overloads, which append the
 * reported node to the block. When the element closes, finish hands the filled block to the parent
 * listener given at construction. A nested customXml gets its own instance, whose finish feeds
 * back into accept(CustomXmlBlock), so nesting of any depth produces a matching tree of blocks.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Language2;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentHolder;
import com.lanrobex.office.document.element.ContentNode;
import com.lanrobex.office.document.element.CustomXmlBlock;
import com.lanrobex.office.document.element.DrawingHolder;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.TableContent;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class BlockCustomXmlHandler extends TypedElement implements
        AltChunkHandler.AltChunkSink,
        CustomXmlBlockListener,
        InlineContentsListener,
        IdHandler.IdCallback,
        BookmarkEndHandler.BookmarkEndCallback,
        BookmarkStartHandler.BookmarkStartCallback,
        OMathHandler.OMathCallback,
        OMathParaHandler.OMathParaCallback,
        Paragraph.ParagraphHandler,
        PermissionEnd.PermissionEndListener,
        PermStartHandler.PermStartListener,
        ProofErrHandler.ProofErrListener,
        SdtBlockElement.SdtBlockListener,
        BookmarkStartHandler2.BookmarkCallback,
        TblListener,
        RevisionMarkElement.RevisionMarkHandler,
        CustomXmlPrParser.CustomXmlPrSink {

    /**
     * Receives the completed block from finish. Child handlers started here report to this object
     * instead, never straight to the parent.
     */
    private CustomXmlBlockListener parent;

    /**
     * Created in the constructor and filled in place by startElement and the accept overloads.
     * This same object is what finish passes to the parent.
     */
    private CustomXmlBlock customXml;

    public BlockCustomXmlHandler(CustomXmlBlockListener parent) {
        super("customXml");
        this.parent = parent;
        // Each handler instance owns a fresh block, so every customXml element, nested or not,
        // becomes its own node. Its name is set to the fixed string here rather than taken from
        // the parsed tag.
        this.customXml = new CustomXmlBlock();
        this.customXml.setName("customXml");
    }

    @Override
    protected final void finish(XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        // The base class finish runs before the block is handed on. Children that report on their
        // own end tags have already done so by now, because they close before this element does.
        super.finish(wordDoc);
        parent.accept(customXml);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // Attribute lookups use qualified names: the prefix the document handler reports for
        // namespace id -1 is put in front of each attribute name. An attribute written with any
        // other prefix is not matched by Attributes.getValue.
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String uriAttr = attributes.getValue(prefix + "uri");
        // A missing attribute leaves its field at whatever CustomXmlBlock was constructed with.
        // uri is stored in label and element in text, both as raw strings.
        if (uriAttr != null) {
            customXml.label = uriAttr;
        }
        String elementAttr = attributes.getValue(prefix + "element");
        if (elementAttr != null) {
            customXml.text = elementAttr;
        }
    }

    @Override
    public final void handleChild(XmlDocumentHandler wordDoc,
            String localName, Attributes attributes)throws SAXException {
        // Dispatch compares the name returned by getLocalName against plain element names. Each
        // branch builds a fresh handler with this object as listener and passes the original
        // localName and attributes to startChild.
        String tagName = getLocalName(localName, wordDoc);
        if ("customXmlPr".equals(tagName)) {
            CustomXmlPrParser handler = new CustomXmlPrParser(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("customXml".equals(tagName)) {
            // A nested customXml gets a new instance of this same class. Its finish calls
            // accept(CustomXmlBlock) here, adding the whole inner block as a single child of this
            // one.
            BlockCustomXmlHandler handler = new BlockCustomXmlHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("sdt".equals(tagName)) {
            SdtBlockElement handler = new SdtBlockElement(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("p".equals(tagName)) {
            // Paragraphs and tables are recognised here, which makes this the block-level variant;
            // the row-level handler has no p or tbl branch.
            Paragraph handler = new Paragraph(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("tbl".equals(tagName)) {
            TblParser handler = new TblParser(this);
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
            // The range start and end tags share BookmarkStartHandler and BookmarkEndHandler. Each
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
            // Each of the four customXml revision ranges pairs RevisionMarkElement for its start
            // tag with IdHandler for its end tag, each handler given the exact tag string.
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
            // ins, del, moveFrom and moveTo all use InlineContentElement and differ only in the
            // tag string passed in.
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
            OMathParaHandler handler = new OMathParaHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("oMath".equals(tagName)) {
            OMathHandler handler = new OMathHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else if ("altChunk".equals(tagName)) {
            // altChunk is recognised only in this block-level handler; this class implements
            // AltChunkSink for it.
            AltChunkHandler handler = new AltChunkHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else {
            // unknown child elements are skipped
            wordDoc.enterSkipMode();
        }
    }

    @Override
    public final void accept(ContentHolder contentHolder) {
        // Every accept overload appends to the same block. Children therefore keep the order in
        // which their handlers report, for example a paragraph reported before a table stays
        // first.
        this.customXml.addChild(contentHolder);
    }

    @Override
    public final void accept(CustomXmlBlock customXmlBlock) {
        // Receives the blocks built by nested handlers created in handleChild.
        this.customXml.addChild(customXmlBlock);
    }

    @Override
    public final void accept(DrawingHolder drawingHolder) {
        this.customXml.addChild(drawingHolder);
    }

    @Override
    public final void accept(
            com.lanrobex.office.document.element.Paragraph paragraph) {
        this.customXml.addChild(paragraph);
    }

    @Override
    public final void accept(TableContent tableContent) {
        this.customXml.addChild(tableContent);
    }

    @Override
    public final void accept(Caption caption) {
        this.customXml.addChild(caption);
    }

    @Override
    public final void accept(Endnote endnote) {
        this.customXml.addChild(endnote);
    }

    @Override
    public final void accept(Language2 permEnd) {
        // The Language2 value is appended with no type-specific handling, the same way as every
        // other child.
        this.customXml.addChild(permEnd);
    }

    @Override
    public final void acceptBookmarkStart(NamedElement namedElement) {
        // This callback has its own method name instead of an accept overload, but its
        // NamedElement lands in the same child list.
        this.customXml.addChild(namedElement);
    }

    @Override
    public final void accept(RangeMarker rangeMarker) {
        this.customXml.addChild(rangeMarker);
    }

    @Override
    public final void accept(RangeStart rangeStart) {
        this.customXml.addChild(rangeStart);
    }

    @Override
    public final void accept(RevisionMark revisionMark) {
        this.customXml.addChild(revisionMark);
    }

    @Override
    public final void accept(CustomXmlRangeEnd customXmlRangeEnd) {
        this.customXml.addChild(customXmlRangeEnd);
    }

    @Override
    public final void accept(InlineContents inlineContents) {
        this.customXml.addChild(inlineContents);
    }

    @Override
    public final void accept(ElementGroup mathParagraph) {
        // ElementGroup values are appended like any other child, with no check of their contents.
        this.customXml.addChild(mathParagraph);
    }

    @Override
    public final void accept(ElementRegistry elementRegistry) {
        this.customXml.addChild(elementRegistry);
    }

    @Override
    public final void accept(ContentNode contentNode) {
        this.customXml.addChild(contentNode);
    }

}
