/*
 * Builds one TableCellBordersElement from a tcBorders element by sending each known edge child to
 * a TableBorder and collecting the BorderLine it returns. Ten edge names are recognised, covering
 * physical sides, start and end, the inside lines and both diagonals. Any other child puts the
 * handler into skip mode, so its subtree is ignored. The finished element reaches the listener
 * only in finish, after all children have been added.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BorderLine;
import com.lanrobex.office.document.element.TableCellBordersElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses tcBorders, turning each recognised edge child into a BorderLine that is added to a
 * TableCellBordersElement in document order.
 */
public final class TableCellBorders extends TypedElement implements TableBorder.TableBorderListener {


    /**
     * Receives the completed tcBorders element from finish.
     */
    public interface TableCellBordersListener {
        public void accept(TableCellBordersElement p);
    }

    private TableCellBordersListener mListener;
    private TableCellBordersElement mProperties;

    public TableCellBorders(TableCellBordersListener listener) {
        super("tcBorders");
        mListener = listener;
        mProperties = new TableCellBordersElement();
        mProperties.setName("tcBorders");
    }

    /**
     * Runs the base finish first and then hands over the element; by this point every edge child
     * has already arrived through accept.
     */
    @Override
    protected void finish(XmlDocumentHandler pHandler) throws UnexpectedElementException {
        super.finish(pHandler);
        mListener.accept(mProperties);
    }

    @Override
    public void startElement(String uri, Attributes atts, XmlDocumentHandler pHandler)
            throws UnexpectedElementException {
        super.startElement(uri, atts, pHandler);
    }

    @Override
    public void handleChild(XmlDocumentHandler pHandler, String qName, Attributes atts)
            throws SAXException {
        // Matching uses the local name, so the child tag's prefix does not matter. Each
        // TableBorder gets this object as its listener and the side name as its initial name.
        String name = getLocalName(qName, pHandler);
        if ("top".equals(name)) {
            startChild(new TableBorder(this, "top"), pHandler, qName, atts);
        } else if ("start".equals(name)) {
            startChild(new TableBorder(this, "start"), pHandler, qName, atts);
        } else if ("left".equals(name)) {
            startChild(new TableBorder(this, "left"), pHandler, qName, atts);
        } else if ("bottom".equals(name)) {
            startChild(new TableBorder(this, "bottom"), pHandler, qName, atts);
        } else if ("end".equals(name)) {
            startChild(new TableBorder(this, "end"), pHandler, qName, atts);
        } else if ("right".equals(name)) {
            startChild(new TableBorder(this, "right"), pHandler, qName, atts);
        } else if ("insideH".equals(name)) {
            startChild(new TableBorder(this, "insideH"), pHandler, qName, atts);
        } else if ("insideV".equals(name)) {
            startChild(new TableBorder(this, "insideV"), pHandler, qName, atts);
        } else if ("tl2br".equals(name)) {
            startChild(new TableBorder(this, "tl2br"), pHandler, qName, atts);
        } else if ("tr2bl".equals(name)) {
            startChild(new TableBorder(this, "tr2bl"), pHandler, qName, atts);
        } else {
            pHandler.enterSkipMode();
        }
    }

    /**
     * Called by each TableBorder at its start tag. Edges are appended in the order they appear,
     * and a repeated edge is added twice.
     */
    @Override
    public void accept(BorderLine p) {
        mProperties.addChild(p);
    }


}
