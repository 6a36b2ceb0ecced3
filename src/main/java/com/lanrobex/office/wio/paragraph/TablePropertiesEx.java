/*
 * Parses a tblPrEx element, the table-level property exceptions of a row, into a
 * RowPropertiesBase. It recognises a subset of the tblPr children: widths, justification, borders,
 * shading, layout, cell margins and look. Each is handed to the same sub-parser TableProperties
 * uses, with this object as the listener. Results are appended in document order through the
 * accept overloads, and the RowPropertiesBase goes to the listener in finish. There is no
 * tblPrExChange branch; TablePropertiesExChange uses this class for its nested tblPrEx.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.document.element.CellBorders;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.TableLayoutElement;
import com.lanrobex.office.document.element.TableBorders;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.TableOverlap;
import com.lanrobex.office.document.element.RowPropertiesBase;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each implemented interface is the listener type of a sub-parser started in handleChild.
 */
public final class TablePropertiesEx extends TypedElement implements TableJustificationHandler.TableJustificationCallback ,
ShadingHandler.ShadingCallback, TblBordersParser.TblBordersListener, TblCellMarParser.TblCellMarListener, TblLayoutParser.TblLayoutListener, TblLookParser.TblLookListener, TableWidth.TableWidthListener {

    public interface TablePropertiesExListener {
        void accept(RowPropertiesBase p);
    }

    private TablePropertiesExListener mListener;
    private RowPropertiesBase mProperties;

    /**
     * The model object is named tblPrEx on construction, whatever prefix the tag carries.
     */
    public TablePropertiesEx(TablePropertiesExListener listener) {
        super("tblPrEx");
        mListener = listener;
        mProperties = new RowPropertiesBase();
        mProperties.setName("tblPrEx");
    }

    /**
     * The listener is called after super.finish, once every child's result has been appended.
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
        // Dispatch uses local names. tblW, tblCellSpacing and tblInd share TableWidth and differ
        // only in the name passed in, which becomes the TableMeasure's name.
        String name = getLocalName(qName, pHandler);

        if ("tblW".equals(name)) {
            startChild(new TableWidth(this, "tblW"), pHandler, qName, atts);
        } else if ("jc".equals(name)) {
            startChild(new TableJustificationHandler(this), pHandler, name, atts);
        } else if ("tblCellSpacing".equals(name)) {
            startChild(new TableWidth(this, "tblCellSpacing"), pHandler, qName, atts);
        } else if ("tblInd".equals(name)) {
            startChild(new TableWidth(this, "tblInd"), pHandler, qName, atts);
        } else if ("tblBorders".equals(name)) {
            startChild(new TblBordersParser(this), pHandler, qName, atts);
        } else if ("shd".equals(name)) {
            startChild(new ShadingHandler(this), pHandler, qName, atts);
        } else if ("tblLayout".equals(name)) {
            startChild(new TblLayoutParser(this), pHandler, qName, atts);
        } else if ("tblCellMar".equals(name)) {
            startChild(new TblCellMarParser(this), pHandler, qName, atts);
        } else if ("tblLook".equals(name)) {
            startChild(new TblLookParser(this), pHandler, qName, atts);
        } else {
            // Children not listed, such as tblStyle or tblPrExChange, are skipped together with
            // their subtrees.
            pHandler.enterSkipMode();
        }
    }

    /**
     * Receives each TableMeasure from TableWidth at that child's start tag.
     */
    @Override
    public void accept(TableMeasure pPosition) {
        mProperties.addChild(pPosition);
    }

    @Override
    public void accept(Alias pType) {
        mProperties.addChild(pType);
    }

    @Override
    public void acceptShading(ColorProperty shading) {
        mProperties.addChild(shading);
    }

    @Override
    public void accept(TableLayoutElement pWidth) {
        mProperties.addChild(pWidth);
    }

    @Override
    public void accept(TableBorders pTblBorders) {
        mProperties.addChild(pTblBorders);
    }

    @Override
    public void accept(CellBorders pCellBorders) {
        mProperties.addChild(pCellBorders);
    }

    @Override
    public void accept(TableOverlap pOverlap) {
        mProperties.addChild(pOverlap);
    }


}
