/*
 * Reads a width-style element such as tblW, tblCellSpacing or tblInd into a TableMeasure named
 * after the tag given to the constructor, copying its w and type attributes when present. The
 * measure goes to the listener at the start tag, after both attributes are applied.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TableMeasure;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class TableWidth extends ControlHandler {


    public interface TableWidthListener {
        public void accept(TableMeasure p);
    }

    private TableWidthListener mListener;
    private TableMeasure mProperties;

    public TableWidth(TableWidthListener listener, String name) {
        // The handler is named tblWidth for every instance, while the measure takes the caller's
        // name, such as tblInd.
        super("tblWidth");
        mListener = listener;
        mProperties = new TableMeasure();
        mProperties.setName(name);
    }

    @Override
    public final void startElement(String uri, Attributes atts, XmlDocumentHandler pHandler)
            throws UnexpectedElementException {
        super.startElement(uri, atts, pHandler);

        String namespace = pHandler.findNamespaceById(-1).prefix;
        String w = atts.getValue(namespace + "w");
        if (w != null) {
            mProperties.width = w;
        }

        String type = atts.getValue(namespace + "type");
        if (type != null) {
            mProperties.type = type;
        }

        // Delivered at the start tag, since everything needed comes from attributes; a missing w
        // or type leaves that TableMeasure field at its default.
        mListener.accept(mProperties);
    }
}
