/*
 * Parses a tblPr element, including a tblPrChange revision, into the document model's
 * TableProperties. Because of the import, TableProperties in this file means that model class, not
 * the parser class of the same name in this package. Every recognised child is parsed by a
 * sub-parser that calls back into this object, and each accept overload appends its argument in
 * document order. A tblPrChange child is parsed by TablePropertiesChange, and its Table result
 * arrives through accept(Table). That record's nested tblPr uses the parser with no change branch,
 * so revisions do not nest. The finished object goes to the listener in finish.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.CellBorders;
import com.lanrobex.office.document.element.ColorProperty;
import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.TableLayoutElement;
import com.lanrobex.office.document.element.Table;
import com.lanrobex.office.document.element.TableAlignment;
import com.lanrobex.office.document.element.TableBorders;
import com.lanrobex.office.document.element.TableLook;
import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.document.element.TableOverlap;
import com.lanrobex.office.document.element.TableProperties;
import com.lanrobex.office.document.element.TableStyle;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the same interfaces as the TableProperties parser, plus
 * TablePropertiesChangeListener.
 */
public final class TablePropertiesWithChange extends TypedElement implements TableJustificationHandler.TableJustificationCallback, ValueProperty.ValueHandler, ShadingHandler.ShadingCallback, ValElement.Listener, TblBordersParser.TblBordersListener, TblCellMarParser.TblCellMarListener, TblLayoutParser.TblLayoutListener, TblLookParser.TblLookListener, TblOverlapParser.TblOverlapListener, TblPrPositionParser.TblPrPositionListener, TablePropertiesChange.TablePropertiesChangeListener, TableWidth.TableWidthListener, ValueAttributeParser.ValueAttributeSink {

    /**
     * Receives the document-model TableProperties, not the parser class that has the same simple
     * name.
     */
    public interface TablePropertiesWithChangeListener {
        public void accept(TableProperties p);
    }

    private TablePropertiesWithChangeListener listener;
    private TableProperties mProperties;

    /**
     * The handler and the model object are both named tblPr, the same name the parser without a
     * change branch uses.
     */
    public TablePropertiesWithChange(TablePropertiesWithChangeListener listener) {
        super("tblPr");
        this.listener = listener;
        mProperties = new TableProperties();
        mProperties.setName("tblPr");
    }

    /**
     * Delivers only after super.finish, once every child, including a tblPrChange record, has been
     * appended.
     */
    @Override
    protected void finish(XmlDocumentHandler pHandler) throws UnexpectedElementException {
        super.finish(pHandler);
        listener.accept(mProperties);
    }

    @Override
    public void startElement(String uri, Attributes atts, XmlDocumentHandler pHandler)
            throws UnexpectedElementException {
        super.startElement(uri, atts, pHandler);
    }

    @Override
    public void handleChild(XmlDocumentHandler pHandler, String qName, Attributes atts)
            throws SAXException {
        // This dispatch list is the one in the TableProperties parser plus the tblPrChange branch.
        // A tag added here but not there would be parsed in the current properties but skipped
        // inside a tblPrChange record.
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
            // tblW, tblCellSpacing and tblInd share TableWidth. The name passed in becomes the
            // TableMeasure's name, so tblInd yields a measure named tblInd.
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
        } else if ("tblPrChange".equals(name)) {
            // The revision record is parsed by TablePropertiesChange, and its result comes back
            // through accept(Table).
            startChild(new TablePropertiesChange(this), pHandler, qName, atts);
        } else {
            pHandler.enterSkipMode();
        }
    }

    /**
     * Each overload is picked by the type the calling sub-parser passes. All of them append, so
     * the output children follow the order in the XML.
     */
    @Override
    public void accept(TableStyle pTableCellMar) {
        mProperties.addChild(pTableCellMar);
    }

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
    public void accept(TableLayoutElement pWidth) {
        mProperties.addChild(pWidth);
    }

    @Override
    public void accept(TableLook pLook) {
        mProperties.addChild(pLook);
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
     * Called from TablePropertiesChange.finish, after that record's nested tblPr has been added to
     * it.
     */
    @Override
    public void accept(Table pChange) {
        mProperties.addChild(pChange);
    }

    /**
     * Receives TableMeasure values, such as those TableWidth sends at each width child's start
     * tag.
     */
    @Override
    public void accept(TableMeasure pPosition) {
        mProperties.addChild(pPosition);
    }


}
