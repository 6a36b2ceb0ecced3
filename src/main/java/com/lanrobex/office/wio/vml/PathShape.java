/*
 * Turns the attributes of one VML path element into a VmlPath record and hands that record to a
 * PathListener. The constructor creates the record and stores the listener. startElement first
 * runs the ControlHandler handling, then copies each present attribute into the record, and
 * finally passes the record to the listener. The owner therefore receives the record as soon as
 * the element starts.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlPath;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Reads a VML path element into a VmlPath record and passes it to the owning shape.
 */
public final class PathShape extends ControlHandler
{
    /**
     * Callback through which the owning shape receives the filled record; VmlOvalShape implements
     * it and appends the record to its own children.
     */
    public interface PathListener
    {
        void addChild(final VmlPath p0);
    }

    /**
     * One record per handler, created in the constructor and marked with the value "path";
     * startElement fills it in place and hands over this same object.
     */
    public VmlPath pathData;
    /**
     * Stays null when null is passed to the constructor, yet startElement calls it without a
     * check.
     */
    protected PathListener listener;

    public PathShape(final PathListener listener) {
        // Registers the handler for namespace id -5 and local name "path", the same pair
        // VmlOvalShape matches before it creates this handler.
        super(-5, "path");
        if (listener != null) {
            this.listener = listener;
        }
        (this.pathData = new VmlPath()).setValue("path");
    }

    /**
     * Attributes are copied as raw strings without parsing; absent ones leave their VmlPath fields
     * untouched. Only the connect and extrusion attributes carry the namespace -6 prefix.
     */
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        // The prefix is joined to the attribute name with no separator, so it has to carry
        // whatever separator the qualified attribute names use.
        final String prefix = xmlDocumentHandler.findNamespaceById(-6).prefix;
        final String value = attributes.getValue("arrowok");
        if (value != null) {
            this.pathData.arrowOk = value;
        }
        final String value2 = attributes.getValue(String.valueOf(prefix) + "connectangles");
        if (value2 != null) {
            this.pathData.connectAngles = value2;
        }
        final String value3 = attributes.getValue(String.valueOf(prefix) + "connectlocs");
        if (value3 != null) {
            this.pathData.connectLocs = value3;
        }
        final String value4 = attributes.getValue(String.valueOf(prefix) + "connecttype");
        if (value4 != null) {
            this.pathData.connectType = value4;
        }
        final String value5 = attributes.getValue(String.valueOf(prefix) + "extrusionok");
        if (value5 != null) {
            this.pathData.extrusionOk = value5;
        }
        final String value6 = attributes.getValue("fillok");
        if (value6 != null) {
            this.pathData.fillOk = value6;
        }
        final String value7 = attributes.getValue("gradientshapeok");
        if (value7 != null) {
            this.pathData.gradientShapeOk = value7;
        }
        final String value8 = attributes.getValue("id");
        if (value8 != null) {
            this.pathData.id = value8;
        }
        final String value9 = attributes.getValue("insetpenok");
        if (value9 != null) {
            this.pathData.insetPenOk = value9;
        }
        final String value10 = attributes.getValue("limo");
        if (value10 != null) {
            this.pathData.limo = value10;
        }
        final String value11 = attributes.getValue("shadowok");
        if (value11 != null) {
            this.pathData.shadowOk = value11;
        }
        final String value12 = attributes.getValue("textboxrect");
        if (value12 != null) {
            this.pathData.textBoxRect = value12;
        }
        final String value13 = attributes.getValue("textpathok");
        if (value13 != null) {
            this.pathData.textPathOk = value13;
        }
        // The v attribute is stored in the path field, the only attribute here whose target field
        // name differs from the attribute name.
        final String value14 = attributes.getValue("v");
        if (value14 != null) {
            this.pathData.path = value14;
        }
        // Delivery happens here at element start rather than at element end, once per startElement
        // call.
        this.listener.addChild(this.pathData);
    }
}
