/*
 * Reads a cnfStyle start tag into a CnfStyleElement and hands it to the listener from
 * startElement. Each attribute is copied as a raw string into the field of the same name, so
 * values are neither parsed nor validated here.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.CnfStyleElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

final public class CnfStyleHandler extends ControlHandler {

    public interface CnfStyleListener {
        void onCnfStyle(CnfStyleElement cnfStyle);
    }

    private CnfStyleListener listener;

    private CnfStyleElement cnfStyle;

    public CnfStyleHandler(CnfStyleListener listener) {
        super("cnfStyle");
        this.listener = listener;
        this.cnfStyle = new CnfStyleElement();
        this.cnfStyle.setName("cnfStyle");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // Lookups put the prefix reported for namespace id -1 in front of each attribute name. An
        // attribute written with a different prefix, or with none when the prefix is not empty, is
        // not matched.
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String valAttr = attributes.getValue(prefix + "val");
        if (valAttr != null) {
            // val is stored alongside the individual flags. Nothing here cross-checks the two, so
            // both reach the listener exactly as the document holds them.
            cnfStyle.value = valAttr;
        }
        // Every flag is optional. A missing one leaves its field at the CnfStyleElement default; a
        // present one is stored unchanged, so a value of 1 and a value of true stay as different
        // strings.
        String firstRowAttr = attributes.getValue(prefix + "firstRow");
        if (firstRowAttr != null) {
            cnfStyle.firstRow = firstRowAttr;
        }
        String lastRowAttr = attributes.getValue(prefix + "lastRow");
        if (lastRowAttr != null) {
            cnfStyle.lastRow = lastRowAttr;
        }
        String firstColumnAttr = attributes.getValue(prefix + "firstColumn");
        if (firstColumnAttr != null) {
            cnfStyle.firstColumn = firstColumnAttr;
        }
        String lastColumnAttr = attributes.getValue(prefix + "lastColumn");
        if (lastColumnAttr != null) {
            cnfStyle.lastColumn = lastColumnAttr;
        }
        String oddVBandAttr = attributes.getValue(prefix + "oddVBand");
        if (oddVBandAttr != null) {
            cnfStyle.oddVBand = oddVBandAttr;
        }
        String evenVBandAttr = attributes.getValue(prefix + "evenVBand");
        if (evenVBandAttr != null) {
            cnfStyle.evenVBand = evenVBandAttr;
        }
        String oddHBandAttr = attributes.getValue(prefix + "oddHBand");
        if (oddHBandAttr != null) {
            cnfStyle.oddHBand = oddHBandAttr;
        }
        String evenHBandAttr = attributes.getValue(prefix + "evenHBand");
        if (evenHBandAttr != null) {
            cnfStyle.evenHBand = evenHBandAttr;
        }
        String firstRowFirstColumnAttr = attributes.getValue(prefix + "firstRowFirstColumn");
        if (firstRowFirstColumnAttr != null) {
            cnfStyle.firstRowFirstColumn = firstRowFirstColumnAttr;
        }
        String firstRowLastColumnAttr = attributes.getValue(prefix + "firstRowLastColumn");
        if (firstRowLastColumnAttr != null) {
            cnfStyle.firstRowLastColumn = firstRowLastColumnAttr;
        }
        String lastRowFirstColumnAttr = attributes.getValue(prefix + "lastRowFirstColumn");
        if (lastRowFirstColumnAttr != null) {
            cnfStyle.lastRowFirstColumn = lastRowFirstColumnAttr;
        }
        String lastRowLastColumnAttr = attributes.getValue(prefix + "lastRowLastColumn");
        if (lastRowLastColumnAttr != null) {
            cnfStyle.lastRowLastColumn = lastRowLastColumnAttr;
        }
        // Called only after all thirteen attributes have been read, so the listener sees the
        // complete element in a single call.
        listener.onCnfStyle(cnfStyle);
    }

}
