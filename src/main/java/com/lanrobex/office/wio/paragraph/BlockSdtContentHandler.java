/*
 * Builds the content of a block-level sdtContent element while an XML reader streams through it.
 * handleChild picks a new child handler by the child's name and passes this object to it as its
 * listener. The child handlers hand their parsed results back through the accept overloads, and
 * each overload appends to one shared RunContainer. When the element closes, finish gives that
 * container to the callback supplied at construction, so the accept calls must all come before
 * finish.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlBlock;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentNode;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.DrawingHolder;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph3;
import com.lanrobex.office.document.element.ParagraphElement;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.RunContainer;
import com.lanrobex.office.document.element.TableContent;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each listener interface listed here is what lets the matching child handler in handleChild be
 * constructed with this as its target; the accept overloads below are those interfaces' methods.
 */
public final class BlockSdtContentHandler extends TypedElement implements
	AltChunkHandler.AltChunkSink,
	Paragraph.ParagraphHandler,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler2.BookmarkCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	OMathParaHandler.OMathParaCallback,
	OMathHandler.OMathCallback,
	RevisionMarkElement.RevisionMarkHandler,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	SdtBlockElement.SdtBlockListener,
	ProofErrHandler.ProofErrListener,
	TblListener,
	CustomXmlBlockListener,
	IdHandler.IdCallback,
	InlineContentsListener {

    /**
     * Called exactly once, from finish, with the collected container; it is never checked for
     * null, so a null callback only fails when the element closes.
     */
    private BlockSdtContentCallback callback;
    /**
     * Holds every item the child handlers report, in the order their accept calls arrive; it is
     * created once in the constructor and never reset, so one handler instance serves one
     * sdtContent element.
     */
    private RunContainer content;

    public BlockSdtContentHandler(BlockSdtContentCallback callback)
    {
        // The element name given to the superclass is the same one set on the container below, so
        // the produced container carries the element's name.
        super("sdtContent");
        this.callback = callback;
        this.content = new RunContainer();
        this.content.setName("sdtContent");
    }

    @Override
    protected final void finish(XmlDocumentHandler reader) throws UnexpectedElementException
    {
        // The superclass finish runs first; if it throws UnexpectedElementException, the callback
        // is never reached and the collected content is not delivered.
        super.finish(reader);
        callback.accept(content);
    }

    @Override
    public final void startElement(String qname, Attributes attr, XmlDocumentHandler reader) throws UnexpectedElementException
    {
        // Only delegates; no attribute of the sdtContent element itself is read or stored here.
        super.startElement(qname,attr,reader);
    }

    @Override
    public final void handleChild(XmlDocumentHandler reader, String qname, Attributes attr) throws SAXException
    {
        // All branches below compare this name with String.equals, so matching is exact and
        // case-sensitive, and a null name matches no branch and ends in the skip branch.
        final String childName = this.getLocalName(qname,reader);

        // Every branch creates a fresh handler for just this one child element, so no parsing
        // state carries over from one child to the next.
        if ("customXml".equals(childName))
        {
            startChild(new BlockCustomXmlHandler(this),reader,qname,attr);
        }
        else if ("sdt".equals(childName))
        {
            startChild(new SdtBlockElement(this),reader,qname,attr);
        }
        else if ("p".equals(childName))
        {
            startChild(new Paragraph(this),reader,qname,attr);
        }
        else if ("tbl".equals(childName))
        {
            startChild(new TblParser(this),reader,qname,attr);
        }
        else if ("proofErr".equals(childName))
        {
            startChild(new ProofErrHandler(this),reader,qname,attr);
        }
        else if ("permStart".equals(childName))
        {
            startChild(new PermStartHandler(this),reader,qname,attr);
        }
        else if ("permEnd".equals(childName))
        {
            startChild(new PermissionEnd(this),reader,qname,attr);
        }
        else if ("bookmarkStart".equals(childName))
        {
            // bookmarkStart goes to BookmarkStartHandler2, while the two move range starts below
            // use BookmarkStartHandler with the element name passed in.
            startChild(new BookmarkStartHandler2(this),reader,qname,attr);
        }
        else if ("bookmarkEnd".equals(childName))
        {
            // One BookmarkEndHandler class serves five element names in this chain; the string
            // argument is the only thing that carries the element name into each instance.
            startChild(new BookmarkEndHandler(this,"bookmarkEnd"),reader,qname,attr);
        }
        else if ("moveFromRangeStart".equals(childName))
        {
            startChild(new BookmarkStartHandler(this,"moveFromRangeStart"),reader,qname,attr);
        }
        else if ("moveFromRangeEnd".equals(childName))
        {
            startChild(new BookmarkEndHandler(this,"moveFromRangeEnd"),reader,qname,attr);
        }
        else if ("moveToRangeStart".equals(childName))
        {
            startChild(new BookmarkStartHandler(this,"moveToRangeStart"),reader,qname,attr);
        }
        else if ("moveToRangeEnd".equals(childName))
        {
            startChild(new BookmarkEndHandler(this,"moveToRangeEnd"),reader,qname,attr);
        }
        else if ("commentRangeStart".equals(childName))
        {
            startChild(new BookmarkEndHandler(this,"commentRangeStart"),reader,qname,attr);
        }
        else if ("commentRangeEnd".equals(childName))
        {
            startChild(new BookmarkEndHandler(this,"commentRangeEnd"),reader,qname,attr);
        }
        else if ("customXmlInsRangeStart".equals(childName))
        {
            // The four customXml range starts share RevisionMarkElement and the four matching
            // range ends share IdHandler, each told apart only by the name string it receives.
            startChild(new RevisionMarkElement(this,"customXmlInsRangeStart"),reader,qname,attr);
        }
        else if ("customXmlInsRangeEnd".equals(childName))
        {
            startChild(new IdHandler(this,"customXmlInsRangeEnd"),reader,qname,attr);
        }
        else if ("customXmlDelRangeStart".equals(childName))
        {
            startChild(new RevisionMarkElement(this,"customXmlDelRangeStart"),reader,qname,attr);
        }
        else if ("customXmlDelRangeEnd".equals(childName))
        {
            startChild(new IdHandler(this,"customXmlDelRangeEnd"),reader,qname,attr);
        }
        else if ("customXmlMoveFromRangeStart".equals(childName))
        {
            startChild(new RevisionMarkElement(this,"customXmlMoveFromRangeStart"),reader,qname,attr);
        }
        else if ("customXmlMoveFromRangeEnd".equals(childName))
        {
            startChild(new IdHandler(this,"customXmlMoveFromRangeEnd"),reader,qname,attr);
        }
        else if ("customXmlMoveToRangeStart".equals(childName))
        {
            startChild(new RevisionMarkElement(this,"customXmlMoveToRangeStart"),reader,qname,attr);
        }
        else if ("customXmlMoveToRangeEnd".equals(childName))
        {
            startChild(new IdHandler(this,"customXmlMoveToRangeEnd"),reader,qname,attr);
        }
        else if ("ins".equals(childName))
        {
            // ins, del, moveFrom and moveTo all go to InlineContentElement, which is given the
            // element name the same way as the range handlers above.
            startChild(new InlineContentElement(this,"ins"),reader,qname,attr);
        }
        else if ("del".equals(childName))
        {
            startChild(new InlineContentElement(this,"del"),reader,qname,attr);
        }
        else if ("moveFrom".equals(childName))
        {
            startChild(new InlineContentElement(this,"moveFrom"),reader,qname,attr);
        }
        else if ("moveTo".equals(childName))
        {
            startChild(new InlineContentElement(this,"moveTo"),reader,qname,attr);
        }
        else if ("oMathPara".equals(childName))
        {
            startChild(new OMathParaHandler(this),reader,qname,attr);
        }
        else if ("oMath".equals(childName))
        {
            startChild(new OMathHandler(this),reader,qname,attr);
        }
        else if ("altChunk".equals(childName))
        {
            // altChunk is matched only in this block-level handler; the cell and row variants have
            // no branch for it and skip it.
            startChild(new AltChunkHandler(this),reader,qname,attr);
        }
        else
        {
            // unknown children are skipped
            reader.enterSkipMode();
        }
    }


    /**
     * The fully qualified type keeps this parameter apart from the Paragraph handler class of this
     * package that handleChild instantiates for p.
     */
    @Override
    public final void accept(com.lanrobex.office.document.element.Paragraph paragraph)
    {
        // Nothing here checks or filters the argument before register, so every reported item is
        // passed to the container as is.
        content.register(paragraph);
    }

    @Override
    public final void accept(DrawingHolder df)
    {
        // Drawing holders reported by a child are registered in the same container as paragraphs
        // and tables, keeping their order of arrival.
        content.register(df);
    }

    @Override
    public final void accept(CustomXmlBlock paragraph)
    {
        content.register(paragraph);
    }

    @Override
    public final void accept(TableContent block)
    {
        content.register(block);
    }


    @Override
    public final void accept(Caption caption)
    {
        content.register(caption);
    }

    @Override
    public final void accept(Endnote endnote)
    {
        content.register(endnote);
    }

    @Override
    public final void accept(Language2 language)
    {
        content.register(language);
    }

    /**
     * This callback has its own method name rather than an accept overload, but it registers its
     * element the same way.
     */
    @Override
    public final void acceptBookmarkStart(NamedElement namedElement)
    {
        content.register(namedElement);
    }

    @Override
    public final void accept(RangeMarker rangeMarker)
    {
        content.register(rangeMarker);
    }

    @Override
    public final void accept(RangeStart rangeStart)
    {
        content.register(rangeStart);
    }

    @Override
    public final void accept(RevisionMark revisionMark)
    {
        content.register(revisionMark);
    }

    @Override
    public final void accept(CustomXmlRangeEnd customXmlRangeEnd)
    {
        content.register(customXmlRangeEnd);
    }

    @Override
    public final void accept(InlineContents inlineContents)
    {
        content.register(inlineContents);
    }

    @Override
    public final void accept(ElementGroup mathParagraph)
    {
        // ElementGroup values from any child handler that calls this overload land here, not only
        // from the oMathPara branch.
        content.register(mathParagraph);
    }

    @Override
    public final void accept(ElementRegistry elementRegistry)
    {
        content.register(elementRegistry);
    }

    @Override
    public final void accept(ContentNode node)
    {
        // Java chooses among these overloads by the compile-time type of the argument at the
        // calling child handler, so each result type reaches exactly one overload.
        content.register(node);
    }

}
