/*
 * Reads one border edge element into a BorderLine whose name is the edge name, such as top or
 * insideV. The BorderLine is created in the constructor and handed to the listener at the start
 * tag, then filled from the edge's attributes. The listener therefore holds a reference whose
 * fields are complete only once startElement returns. Attributes that are absent leave the
 * BorderLine's defaults untouched.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BorderLine;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class TableBorder extends ControlHandler {


    /**
     * Receiver of the parsed BorderLine; TableCellBorders implements it to add each edge to its
     * borders element.
     */
    public interface TableBorderListener {
        public void accept(BorderLine p);
    }

    /**
     * Called at every edge start tag, with no null check, so it must be set before parsing begins.
     */
    public TableBorderListener listener;
    private BorderLine mProperties;

    public TableBorder(TableBorderListener listener, String name) {
        super(name);
        this.listener = listener;
        mProperties = new BorderLine();
        mProperties.setName(name);
    }

    @Override
    public final void startElement(String uri, Attributes atts, XmlDocumentHandler pHandler)
            throws UnexpectedElementException {
        super.startElement(uri, atts, pHandler);
        // Delivery happens at the start tag because the edge element carries only attributes.
        // It comes before w:val replaces the side name in value, so the parent files it by side.
        listener.accept(mProperties);

        // Each attribute name is the prefix returned by the handler followed by the local name, so
        // a prefix of w: makes the lookups w:val, w:color and so on.
        String namespace = pHandler.findNamespaceById(-1).prefix;
        String val = atts.getValue(namespace + "val");
        if (val != null) {
            mProperties.value = val;
        }

        String color = atts.getValue(namespace + "color");
        if (color != null) {
            mProperties.color = color;
        }

        String themeColor = atts.getValue(namespace + "themeColor");
        if (themeColor != null) {
            mProperties.themeColor = themeColor;
        }

        String themeTint = atts.getValue(namespace + "themeTint");
        if (themeTint != null) {
            mProperties.themeTint = themeTint;
        }

        String themeShade = atts.getValue(namespace + "themeShade");
        if (themeShade != null) {
            mProperties.themeShade = themeShade;
        }

        String sz = atts.getValue(namespace + "sz");
        if (sz != null) {
            mProperties.size = sz;
        }

        String space = atts.getValue(namespace + "space");
        if (space != null) {
            mProperties.space = space;
        }

        String shadow = atts.getValue(namespace + "shadow");
        if (shadow != null) {
            mProperties.shadow = shadow;
        }

        String frame = atts.getValue(namespace + "frame");
        if (frame != null) {
            mProperties.frame = frame;
        }
    }
}
