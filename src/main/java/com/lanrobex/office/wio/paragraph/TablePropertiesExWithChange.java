/*
 * Parses tblPrEx the way TablePropertiesEx does but also accepts a tblPrExChange child, producing
 * a RowProperties2. Each recognised child goes to its sub-parser with this object as the listener.
 * The results, including the TablePropertiesExChangeElement built by TablePropertiesExChange, are
 * appended in document order through the accept overloads. The completed RowProperties2 goes to
 * the listener in finish. Nesting stops after one level, because TablePropertiesExChange parses
 * its inner tblPrEx with TablePropertiesEx.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.document.element.CellBorders;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.RowProperties2;
import com.lanrobex.office.document.element.TableLayoutElement;
import com.lanrobex.office.document.element.TableBorders;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.TableOverlap;
import com.lanrobex.office.document.element.TablePropertiesExChangeElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Adds TablePropertiesExChangeListener to the callbacks TablePropertiesEx implements, so the
 * change record can come back here.
 */
public final class TablePropertiesExWithChange extends TypedElement implements TableJustificationHandler.TableJustificationCallback ,
ShadingHandler.ShadingCallback, TblBordersParser.TblBordersListener, TblCellMarParser.TblCellMarListener, TblLayoutParser.TblLayoutListener, TblLookParser.TblLookListener, TablePropertiesExChange.TablePropertiesExChangeListener, TableWidth.TableWidthListener {

    /**
     * Receives the finished RowProperties2 once the tblPrEx end tag is processed.
     */
    public interface TablePropertiesExWithChangeListener {
        void accept(RowProperties2 p);
    }

    private TablePropertiesExWithChangeListener mListener;
    private RowProperties2 mProperties;

    /**
     * The handler and the RowProperties2 are both named tblPrEx, the tag this class parses.
     */
    public TablePropertiesExWithChange(TablePropertiesExWithChangeListener listener) {
        super("tblPrEx");
        mListener = listener;
        mProperties = new RowProperties2();
        mProperties.setName("tblPrEx");
    }

    /**
     * The listener runs after super.finish. By then all child results, including any change
     * record, have been appended.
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
        // Dispatch uses local names. tblW, tblCellSpacing and tblInd each produce a TableMeasure
        // named after their tag.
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
        } else if ("tblPrExChange".equals(name)) {
            startChild(new TablePropertiesExChange(this), pHandler, qName, atts);
        } else {
            // Any other child is skipped together with its subtree.
            pHandler.enterSkipMode();
        }
    }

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

    /**
     * Appends the revision record at the position its tag had among the other children; for
     * example, a tblPrExChange after tblLook ends up after the look entry.
     */
    @Override
    public void accept(TablePropertiesExChangeElement pChange) {
        mProperties.addChild(pChange);
    }


}
