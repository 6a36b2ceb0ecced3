/*
 * Gathers the content of an sdtContent element whose structural children are table cells, along
 * with the range, permission, revision and math markers around them. handleChild maps each child
 * name to a new handler constructed with this as its listener. Those handlers report back through
 * the accept overloads, and each overload appends its argument to one BlockRevisionCollector. Once
 * the element closes and the superclass finish succeeds, finish passes that collector to the
 * callback.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlRow;
import com.lanrobex.office.document.element.BlockRevisionCollector;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentContainer2;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.TableCellHolder;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The listener interfaces here are the targets the child handlers created in handleChild call back
 * into; each of their methods appears below as an accept overload.
 */
public final class CellSdtContentHandler extends TypedElement implements
	OMathParaHandler.OMathParaCallback,
	OMathHandler.OMathCallback,
	RevisionMarkElement.RevisionMarkHandler,
	PermissionEnd.PermissionEndListener,
	PermStartHandler.PermStartListener,
	SdtRunElement.SdtRunListener,
	TableCellListener,
	ProofErrHandler.ProofErrListener,
	BookmarkEndHandler.BookmarkEndCallback,
	BookmarkStartHandler2.BookmarkCallback,
	BookmarkStartHandler.BookmarkStartCallback,
	IdHandler.IdCallback,
	InlineContentsListener,
	CustomXmlRowListener {

    /**
     * Receives the collector once, from finish; a null callback is never checked and only fails at
     * that point.
     */
    private CellSdtContentCallback callback;
    /**
     * Created once in the constructor and never replaced, so every accept call and the final
     * callback share this one collector; the handler therefore serves a single sdtContent element.
     */
    private BlockRevisionCollector content;

    public CellSdtContentHandler(CellSdtContentCallback callback)
    {
        // The container is given the same element name through setName, so what the callback
        // receives is labelled sdtContent.
        super("sdtContent");
        this.callback = callback;
        this.content = new BlockRevisionCollector();
        this.content.setName("sdtContent");
    }

    @Override
    protected final void finish(XmlDocumentHandler reader) throws UnexpectedElementException
    {
        // If the superclass finish throws UnexpectedElementException, the callback line is never
        // reached and nothing is delivered.
        super.finish(reader);
        callback.accept(content);
    }

    @Override
    public final void startElement(String qname, Attributes attr, XmlDocumentHandler reader) throws UnexpectedElementException
    {
        // Only delegates to the superclass; attributes of sdtContent itself are not kept.
        super.startElement(qname,attr,reader);
    }

    @Override
    public final void handleChild(XmlDocumentHandler reader, String qname, Attributes attr) throws SAXException
    {
        // Matched with String.equals in every branch, so comparison is exact and case-sensitive,
        // and a null name falls through to the skip branch.
        final String childName = this.getLocalName(qname,reader);

        // tc is the only structural child matched here; p, tbl and altChunk have no branch in this
        // handler and are skipped.
        if ("tc".equals(childName))
        {
            startChild(new TableCellHandler(this),reader,qname,attr);
        }
        else if ("customXml".equals(childName))
        {
            // customXml and sdt go to RowCustomXmlHandler and SdtRunElement here, unlike the
            // block-level variant, which uses its own handlers for them.
            this.startChild(new RowCustomXmlHandler(this),reader,qname,attr);
        }
        else if ("sdt".equals(childName))
        {
            this.startChild(new SdtRunElement(this),reader,qname,attr);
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
            // Each branch constructs a new handler for this one child, so no state is shared
            // between sibling elements.
            startChild(new BookmarkStartHandler2(this),reader,qname,attr);
        }
        else if ("bookmarkEnd".equals(childName))
        {
            // BookmarkEndHandler serves five element names in this chain, including both comment
            // range names; the string argument carries the element name into each instance.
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
            // The customXml range starts share RevisionMarkElement and their ends share IdHandler,
            // each distinguished only by the element name it is given.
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
            // The four revision wrappers ins, del, moveFrom and moveTo share InlineContentElement,
            // parameterised by name in the same way.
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
        else
        {
            // unknown children are skipped
            reader.enterSkipMode();
        }
    }

    @Override
    public final void accept(ElementRegistry elementRegistry)
    {
        // Every overload below appends with addChild and no check, so items reach the collector in
        // the order the child handlers call back.
        content.addChild(elementRegistry);
    }

    @Override
    public final void accept(ElementGroup mathParagraph)
    {
        // Receives ElementGroup values from whichever child handler calls this overload.
        content.addChild(mathParagraph);
    }

    @Override
    public final void accept(InlineContents contents)
    {
        content.addChild(contents);
    }

    @Override
    public final void accept(CustomXmlRangeEnd customXmlRangeEnd)
    {
        content.addChild(customXmlRangeEnd);
    }

    @Override
    public final void accept(RevisionMark revisionMark)
    {
        content.addChild(revisionMark);
    }

    @Override
    public final void accept(RangeStart rangeStart)
    {
        content.addChild(rangeStart);
    }

    @Override
    public final void accept(RangeMarker rangeMarker)
    {
        content.addChild(rangeMarker);
    }

    @Override
    public final void acceptBookmarkStart(NamedElement namedElement)
    {
        // This callback has its own method name rather than an accept overload but appends in the
        // same way.
        content.addChild(namedElement);
    }

    @Override
    public final void accept(Language2 language)
    {
        content.addChild(language);
    }

    @Override
    public final void accept(Endnote endnote)
    {
        content.addChild(endnote);
    }

    @Override
    public final void accept(Caption caption)
    {
        content.addChild(caption);
    }

    @Override
    public final void accept(TableCellHolder table)
    {
        // Table cell results are appended alongside the marker elements, so cells and markers stay
        // interleaved in arrival order.
        content.addChild(table);
    }

    @Override
    public final void accept(CustomXmlRow node)
    {
        content.addChild(node);
    }

    @Override
    public final void accept(ContentContainer2 cell)
    {
        // Java picks among these overloads by the argument's compile-time type at the calling
        // handler, so each reported type reaches exactly one of them.
        content.addChild(cell);
    }

}
