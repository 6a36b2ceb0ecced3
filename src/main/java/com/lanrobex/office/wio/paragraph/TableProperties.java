/*
 * Parses a tblPr element into a TableProperties2 by handing each recognised child to its own
 * sub-parser and appending whatever that parser returns. This object is passed as the listener to
 * every sub-parser, so the many accept overloads are the return path. Each overload adds its
 * argument as a child of the properties object, in document order. Unrecognised children are
 * skipped, and the finished object goes to the listener in finish. There is no tblPrChange branch;
 * TablePropertiesChange uses this class for the nested tblPr.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.CellBorders;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.TableLayoutElement;
import com.lanrobex.office.document.element.TableAlignment;
import com.lanrobex.office.document.element.TableBorders;
import com.lanrobex.office.document.element.TableLook;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.TableOverlap;
import com.lanrobex.office.document.element.TableProperties2;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the callback interface of each sub-parser it starts, so one instance can serve as all
 * their listeners.
 */
public final class TableProperties extends TypedElement implements TableJustificationHandler.TableJustificationCallback, ValueProperty.ValueHandler, ShadingHandler.ShadingCallback, ValElement.Listener, TblBordersParser.TblBordersListener, TblCellMarParser.TblCellMarListener, TblLayoutParser.TblLayoutListener, TblLookParser.TblLookListener, TblOverlapParser.TblOverlapListener, TblPrPositionParser.TblPrPositionListener, TableWidth.TableWidthListener, ValueAttributeParser.ValueAttributeSink {

    /**
     * Receives the finished tblPr properties from finish.
     */
    public interface TablePropertiesListener {
        public void accept(TableProperties2 p);
    }

    private TablePropertiesListener mListener;
    private TableProperties2 mProperties;

    /**
     * The model object is named tblPr here, whatever prefix the tag carries in the XML.
     */
    public TableProperties(TablePropertiesListener listener) {
        super("tblPr");
        mListener = listener;
        mProperties = new TableProperties2();
        mProperties.setName("tblPr");
    }

    /**
     * Delivery waits for the end tag because child results arrive through accept during parsing;
     * calling the listener earlier would hand over an incomplete object.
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
        // Dispatch compares local names only. Several tags share one parser class and are told
        // apart by the name passed in: tblW, tblCellSpacing and tblInd all go to TableWidth, and
        // each yields a TableMeasure named after its tag.
        String name = getLocalName(qName, pHandler);

        if ("tblStyle".equals(name)) {
            startChild(new ValElement(this, "tblStyle"), pHandler, qName, atts);
        } else if ("tblpPr".equals(name)) {
            startChild(new TblPrPositionParser(this), pHandler, qName, atts);
        } else if ("tblOverlap".equals(name)) {
            startChild(new TblOverlapParser(this), pHandler, qName, atts);
        } else if ("bidiVisual".equals(name)) {
            startChild(new ValueProperty(this, "bidiVisual"), pHandler, qName, atts);
        } else if ("tblStyleRowBandSize".equals(name)) {
            startChild(new ValueAttributeParser(this, "tblStyleRowBandSize"), pHandler, qName, atts);
        } else if ("tblStyleColBandSize".equals(name)) {
            startChild(new ValueAttributeParser(this, "tblStyleColBandSize"), pHandler, qName, atts);
        } else if ("tblW".equals(name)) {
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
        } else if ("tblCaption".equals(name)) {
            startChild(new ValElement(this, "tblCaption"), pHandler, qName, atts);
        } else if ("tblDescription".equals(name)) {
            startChild(new ValElement(this, "tblDescription"), pHandler, qName, atts);
        } else {
            // Any tag not listed, including tblPrChange, is ignored together with its whole
            // subtree.
            pHandler.enterSkipMode();
        }
    }

    /**
     * The accept overloads are chosen by the argument type each sub-parser produces. All of them
     * only append, so the order of the output children follows the order in the XML.
     */
    @Override
    public void accept(TableAlignment pTableAlign) {
        mProperties.addChild(pTableAlign);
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
    public void accept(Shading pShading) {
        mProperties.addChild(pShading);
    }

    @Override
    public void accept(TableStyle pTableCellMar) {
        mProperties.addChild(pTableCellMar);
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
    public void accept(Alias2 pType) {
        mProperties.addChild(pType);
    }

    @Override
    public void accept(TableOverlap pOverlap) {
        mProperties.addChild(pOverlap);
    }

    /**
     * Receives each TableMeasure, such as those TableWidth sends at the start tag of tblW,
     * tblCellSpacing or tblInd.
     */
    @Override
    public void accept(TableMeasure pPosition) {
        mProperties.addChild(pPosition);
    }

    @Override
    public void accept(TableLook pLook) {
        mProperties.addChild(pLook);
    }
}
