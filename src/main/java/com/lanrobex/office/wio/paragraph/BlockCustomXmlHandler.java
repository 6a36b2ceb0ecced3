package com.lanrobex.office.wio.paragraph;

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
import com.lanrobex.office.document.element.PermEnd;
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

/**
 * Parses a block-level "customXml" element. Every recognised child is parsed by its own handler,
 * which reports back through one of the callback interfaces here, and each reported element is
 * appended to a single CustomXmlBlock.
 */
public final class BlockCustomXmlHandler extends TypedElement implements
        AltChunkPrHandler.AltChunkSink,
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
        BookmarkHandler.BookmarkCallback,
        TblParser.TblListener,
        RevisionMarkElement.RevisionMarkHandler,
        CustomXmlPrParser.CustomXmlPrSink {

    private CustomXmlBlockListener parent;

    private CustomXmlBlock customXml;

    /**
     * parent receives the finished block. The block is created once here, and its children
     * accumulate across the element's lifetime.
     */
    public BlockCustomXmlHandler(CustomXmlBlockListener parent) {
        super("customXml");
        this.parent = parent;
        this.customXml = new CustomXmlBlock();
        this.customXml.setName("customXml");
    }

    @Override
    protected final void endElement(XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.endElement(wordDoc);
        // The parent is told only after super.endElement, so it receives the block with every
        // child already added. Nothing is reported if the end tag is never reached.
        parent.accept(customXml);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // Attributes are looked up as the namespace -1 prefix plus the local name. For example,
        // "w:" plus "uri" gives "w:uri".
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String uriAttr = attributes.getValue(prefix + "uri");
        if (uriAttr != null) {
            // uri and element are both optional. A missing one leaves its field unset.
            customXml.label = uriAttr;
        }
        String elementAttr = attributes.getValue(prefix + "element");
        if (elementAttr != null) {
            customXml.text = elementAttr;
        }
    }

    @Override
    public final void startChildElement(XmlDocumentHandler wordDoc,
            String localName, Attributes attributes)throws SAXException {
        // The tag is resolved to its local form before matching, and each branch makes a fresh
        // handler with this object as its callback. A single instance is never reused across
        // siblings.
        String tagName = resolveTagName(localName, wordDoc);
        if ("customXmlPr".equals(tagName)) {
            CustomXmlPrParser handler = new CustomXmlPrParser(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXml".equals(tagName)) {
            BlockCustomXmlHandler handler = new BlockCustomXmlHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("sdt".equals(tagName)) {
            SdtBlockElement handler = new SdtBlockElement(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("p".equals(tagName)) {
            Paragraph handler = new Paragraph(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("tbl".equals(tagName)) {
            TblParser handler = new TblParser(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("proofErr".equals(tagName)) {
            ProofErrHandler handler = new ProofErrHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("permStart".equals(tagName)) {
            PermStartHandler handler = new PermStartHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("permEnd".equals(tagName)) {
            PermissionEnd handler = new PermissionEnd(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("bookmarkStart".equals(tagName)) {
            BookmarkHandler handler = new BookmarkHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("bookmarkEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "bookmarkEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("moveFromRangeStart".equals(tagName)) {
            BookmarkStartHandler handler = new BookmarkStartHandler(this, "moveFromRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("moveFromRangeEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "moveFromRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("moveToRangeStart".equals(tagName)) {
            BookmarkStartHandler handler = new BookmarkStartHandler(this, "moveToRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("moveToRangeEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "moveToRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("commentRangeStart".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "commentRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("commentRangeEnd".equals(tagName)) {
            BookmarkEndHandler handler = new BookmarkEndHandler(this, "commentRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlInsRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlInsRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlInsRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlInsRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlDelRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlDelRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlDelRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlDelRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveFromRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlMoveFromRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveFromRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlMoveFromRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveToRangeStart".equals(tagName)) {
            RevisionMarkElement handler = new RevisionMarkElement(this, "customXmlMoveToRangeStart");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("customXmlMoveToRangeEnd".equals(tagName)) {
            IdHandler handler = new IdHandler(this, "customXmlMoveToRangeEnd");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("ins".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "ins");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("del".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "del");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("moveFrom".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "moveFrom");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("moveTo".equals(tagName)) {
            InlineContentElement handler = new InlineContentElement(this, "moveTo");
            delegate(handler, wordDoc, localName, attributes);
        } else if ("oMathPara".equals(tagName)) {
            OMathParaHandler handler = new OMathParaHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("oMath".equals(tagName)) {
            OMathHandler handler = new OMathHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else if ("altChunk".equals(tagName)) {
            AltChunkPrHandler handler = new AltChunkPrHandler(this);
            delegate(handler, wordDoc, localName, attributes);
        } else {
            // unknown child elements are skipped
            wordDoc.enterSkipMode();
        }
    }

    /**
     * All the callbacks below append to the same block. Child order in the block therefore matches
     * the order in which children finish, which is document order for siblings.
     */
    @Override
    public final void accept(ContentHolder contentHolder) {
        this.customXml.addChild(contentHolder);
    }

    /**
     * A nested block arrives here once its own end tag has been processed.
     */
    @Override
    public final void accept(CustomXmlBlock customXmlBlock) {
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
    public final void onProofErr(Caption caption) {
        this.customXml.addChild(caption);
    }

    @Override
    public final void onPermStart(Endnote endnote) {
        this.customXml.addChild(endnote);
    }

    @Override
    public final void accept(PermEnd permEnd) {
        this.customXml.addChild(permEnd);
    }

    @Override
    public final void acceptBookmarkStart(NamedElement namedElement) {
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
        this.customXml.addChild(mathParagraph);
    }

    /**
     * Elements arriving through this ElementRegistry callback are stored as ordinary children like
     * all the others.
     */
    @Override
    public final void accept(ElementRegistry elementRegistry) {
        this.customXml.addChild(elementRegistry);
    }

    @Override
    public final void accept(ContentNode contentNode) {
        this.customXml.addChild(contentNode);
    }

}
