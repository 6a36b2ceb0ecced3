/*
 * Builds a Paragraph2 node for a tr element and passes it to a TableRowSink when the element
 * finishes. startElement copies four revision-id attributes into fields of that node. handleChild
 * starts a handler for each recognized child with this object as its callback, and every callback
 * adds the delivered node to the same Paragraph2 through addChild. Row-level properties, cells and
 * range markers therefore sit in the node in the order their callbacks fire. The node reaches the
 * sink only after the base class's finish has run.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlRow;
import com.lanrobex.office.document.element.ElementGroup;
import com.lanrobex.office.elements.ElementRegistry;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.ContentContainer2;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph2;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.RowProperties2;
import com.lanrobex.office.document.element.TableCellHolder;
import com.lanrobex.office.document.element.TableRowProps;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implementing these listener interfaces is what allows this object to be handed to each child
 * handler. All the callback bodies add to props in the same way.
 */
public final class TableRowHandler extends TypedElement implements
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
	TablePropertiesExWithChange.TablePropertiesExWithChangeListener,
	TableCellListener,
	TableRowPropertiesRevisionElement.TableRowPropertiesRevisionHandler,
	RevisionMarkElement.RevisionMarkHandler,
	CustomXmlRowListener {
    /**
     * Receives the finished row node from finish, which calls it without a null check.
     */
    private TableRowSink sink;
    /**
     * Row node created in the constructor with value "tr". The attributes and all child nodes land
     * on this one instance, which is what the sink receives.
     */
    private Paragraph2 props;
    
    public TableRowHandler(final TableRowSink sink) {
        super("tr");
        this.sink = sink;
        (this.props = new Paragraph2()).setValue("tr");
    }
    
    @Override
    protected final void finish(final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        // The base class's finish runs first; the sink then gets the row with every cell and
        // marker added before this point.
        super.finish(xmlDocumentHandler);
        this.sink.accept(this.props);
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        // All four attribute keys are the prefix of the namespace that findNamespaceById returns
        // for -1, followed directly by the attribute name.
        final String prefix = xmlDocumentHandler.findNamespaceById(-1).prefix;
        // Attributes map to fields as follows: rsidRPr goes to alias, rsidR to tag, rsidDel to id,
        // and rsidTr to the field named rsidRPr. Code reading these fields has to follow this
        // mapping. A missing attribute leaves its field at the value from construction.
        final String value = attributes.getValue(String.valueOf(prefix) + "rsidRPr");
        if (value != null) {
            this.props.alias = value;
        }
        final String value2 = attributes.getValue(String.valueOf(prefix) + "rsidR");
        if (value2 != null) {
            this.props.tag = value2;
        }
        final String value3 = attributes.getValue(String.valueOf(prefix) + "rsidDel");
        if (value3 != null) {
            this.props.id = value3;
        }
        final String value4 = attributes.getValue(String.valueOf(prefix) + "rsidTr");
        if (value4 != null) {
            this.props.rsidRPr = value4;
        }
    }
    
    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String qName, final Attributes attributes) throws SAXException {
        // Dispatch uses exact, case-sensitive comparison of the local name, and the first match
        // wins. Unlike the bdo handler, there is no case here for runs, hyperlinks, fields or
        // subDoc, so those children fall through to skip mode.
        final String localName = this.getLocalName(qName, xmlDocumentHandler);
        // tblPrEx and trPr come first in the chain; since every name is distinct, their position
        // only affects how many comparisons run. For example, a tc child matches on the third
        // comparison.
        if ("tblPrEx".equals(localName)) {
            this.startChild(new TablePropertiesExWithChange(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("trPr".equals(localName)) {
            this.startChild(new TableRowPropertiesRevisionElement(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // Each cell gets its own TableCellHandler with this row as callback. A completed cell
        // arrives through one of the accept methods and is appended after whatever was added
        // before it.
        if ("tc".equals(localName)) {
            this.startChild(new TableCellHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        // At row level, customXml and sdt go to RowCustomXmlHandler and SdtRunElement, not to the
        // handlers the bdo handler uses for the same names.
        if ("customXml".equals(localName)) {
            this.startChild(new RowCustomXmlHandler(this), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("sdt".equals(localName)) {
            this.startChild(new SdtRunElement(this), xmlDocumentHandler, qName, attributes);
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
        // commentRangeStart is read by BookmarkEndHandler, just as commentRangeEnd is; the name
        // passed in is what separates them.
        if ("commentRangeStart".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "commentRangeStart"), xmlDocumentHandler, qName, attributes);
            return;
        }
        if ("commentRangeEnd".equals(localName)) {
            this.startChild(new BookmarkEndHandler(this, "commentRangeEnd"), xmlDocumentHandler, qName, attributes);
            return;
        }
        // Custom XML revision ranges are split as in the other handlers: the start names go to
        // RevisionMarkElement and the end names go to IdHandler.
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
        // Any local name not listed above gets no child handler; the document handler enters skip
        // mode instead.
        xmlDocumentHandler.enterSkipMode();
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
     * Bookmark starts arrive under a differently named method from the accept overloads, but they
     * are added to the same row node.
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
    
    /**
     * CustomXmlRow nodes are nested under the row in the same way as every other child.
     */
    @Override
    public final void accept(final CustomXmlRow s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final ContentContainer2 s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final RowProperties2 s) {
        this.props.addChild(s);
    }
    
    @Override
    public final void accept(final TableRowProps s) {
        this.props.addChild(s);
    }
    
    /**
     * Cell holders are appended like the rest, so the cell order in the node follows the order in
     * which cell callbacks fire.
     */
    @Override
    public final void accept(final TableCellHolder s) {
        this.props.addChild(s);
    }
    
}
