/*
 * Builds the in-memory form of an inline drawing element from SAX events. readAttributes takes the
 * four optional distance values. createChild creates, stores and returns an empty node for each of
 * the five recognised children, which later calls then fill. A repeated child replaces the earlier
 * node, and any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.GraphicFrameProperties;
import com.lanrobex.office.powerpoint.drawing.style.GraphicalObject;
import com.lanrobex.office.powerpoint.drawing.style.Extent;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_Inline complex type.
 * </p>
 */
public final class Inline extends XmlElementNode {
    /**
     * Distances stay 0 when their attribute is absent.
     */
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    public Extent extent;
    public EffectExtent effectExtent;
    public DocProperties docPr;
    public GraphicFrameProperties cNvGraphicFramePr;
    public GraphicalObject graphic;
    
    /**
     * Attributes are looked up with the empty namespace URI. Each dist value is parsed only when
     * present, so a missing one keeps its previous value. Non-numeric text makes Long.parseLong
     * throw NumberFormatException.
     */
    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        String distStr = attributes.getValue("", "distT");
        if (distStr != null)
			distT = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distB");
        if (distStr != null)
			distB = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distL");
        if (distStr != null)
			distL = Long.parseLong(distStr);
        distStr = attributes.getValue("", "distR");
        if (distStr != null)
			distR = Long.parseLong(distStr);
    }

    /**
     * Returns the same object it stores, so the caller fills the field in place.
     */
    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;
        if ("extent".equals(localName)){
        	extent = new Extent();
			child = extent;
        } else  if ("effectExtent".equals(localName)){
        	effectExtent = new EffectExtent();
			child = effectExtent;
        } else  if ("docPr".equals(localName)){
        	docPr = new DocProperties();
			child = docPr;
        } else  if ("cNvGraphicFramePr".equals(localName)){
        	cNvGraphicFramePr = new GraphicFrameProperties();
			child = cNvGraphicFramePr;
        } else  if ("graphic".equals(localName)){
        	graphic = new GraphicalObject();
			child = graphic;
        } else {
            throw new RuntimeException("Element 'CT_Inline' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }

}
