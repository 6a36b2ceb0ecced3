/*
 * Builds the in-memory form of one anchored drawing element from SAX events. readAttributes copies
 * its spacing, stacking order and boolean flags into fields. createChild makes an empty node for
 * each recognised child element, stores it in the matching field and returns it, so that child's
 * own attributes and children are filled through later calls on the returned node. If a child name
 * repeats, the new node replaces the one stored before, and an unrecognised name stops parsing
 * with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawinglayout;

import com.lanrobex.office.powerpoint.drawing.style.DocProperties;
import com.lanrobex.office.powerpoint.drawing.style.GraphicFrameProperties;
import com.lanrobex.office.powerpoint.drawing.style.GraphicalObject;
import com.lanrobex.office.powerpoint.drawing.style.Extent;
import com.lanrobex.office.powerpoint.drawing.style.Origin;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_Anchor complex type.
 * </p>
 */
public final class Anchor extends XmlElementNode {
    public long distT;
    public long distB;
    public long distL;
    public long distR;
    /**
     * Boolean attribute. The child element with the same name is kept separately in
     * simplePosition.
     */
    public boolean simplePos;
    public long relativeHeight;
    public boolean behindDoc;
    public boolean locked;
    public boolean layoutInCell;
    public boolean hidden;
    public boolean allowOverlap;
    /**
     * Set only when a simplePos child element appears; otherwise it stays null.
     */
    public Origin simplePosition;
    public PosH positionH;
    public PosV positionV;
    public Extent extent;
    public EffectExtent effectExtent;
    /**
     * Each wrap child has its own field, so several can be non-null if the input holds more than
     * one wrap element.
     */
    public WrapNone wrapNone;
    public WrapSquare wrapSquare;
    public WrapTight wrapTight;
    public WrapThrough wrapThrough;
    public WrapTopBottom wrapTopBottom;
    public DocProperties docPr;
    public GraphicFrameProperties cNvGraphicFramePr;
    public GraphicalObject graphic;

    /**
     * Unprefixed attributes are looked up with the empty namespace URI. The four dist values are
     * optional and stay 0 when absent. Text that is not a number makes Long.parseLong throw
     * NumberFormatException.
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
        distStr = attributes.getValue("", "simplePos");
        // Flags accept "true" in any letter case, through Boolean.parseBoolean, and also accept
        // "1". So "1" and "TRUE" give true, while "0" and "false" give false.
        if (distStr != null)
			simplePos = Boolean.parseBoolean(distStr) || "1".equals(distStr);
        distStr = attributes.getValue("", "relativeHeight");
        // There is no null check here, so relativeHeight must be present. A missing attribute
        // reaches Long.parseLong as null and throws NumberFormatException.
        relativeHeight = Long.parseLong(distStr);
        distStr = attributes.getValue("", "behindDoc");
        // These flags are parsed without a null check. An absent attribute still gives false,
        // because Boolean.parseBoolean(null) and "1".equals(null) are both false.
        behindDoc = Boolean.parseBoolean(distStr) || "1".equals(distStr);
        distStr = attributes.getValue("", "locked");
        locked = Boolean.parseBoolean(distStr) || "1".equals(distStr);
        distStr = attributes.getValue("", "layoutInCell");
        layoutInCell = Boolean.parseBoolean(distStr) || "1".equals(distStr);
        distStr = attributes.getValue("", "hidden");
        if (distStr != null)
			hidden = Boolean.parseBoolean(distStr) || "1".equals(distStr);
        distStr = attributes.getValue("", "allowOverlap");
        allowOverlap = Boolean.parseBoolean(distStr) || "1".equals(distStr);
    }

    /**
     * Each branch creates the node, stores it and returns that same object, so whatever the caller
     * later writes into it becomes visible through this anchor's field.
     */
    @Override
	public final XmlElementNode createChild(final String localName) {
        XmlElementNode child;
        if ("simplePos".equals(localName)){
        	simplePosition = new Origin();
			child = simplePosition;
        } else if ("positionH".equals(localName)){
        	positionH = new PosH();
			child = positionH;
        } else if ("positionV".equals(localName)){
        	positionV = new PosV();
			child = positionV;
        } else if ("extent".equals(localName)){
        	extent = new Extent();
			child = extent;
        } else if ("effectExtent".equals(localName)){
        	effectExtent = new EffectExtent();
			child = effectExtent;
        } else if ("wrapNone".equals(localName)){
        	wrapNone = new WrapNone();
			child = wrapNone;
        } else if ("wrapSquare".equals(localName)){
        	wrapSquare = new WrapSquare();
			child = wrapSquare;
        } else if ("wrapTight".equals(localName)){
        	wrapTight = new WrapTight();
			child = wrapTight;
        } else if ("wrapThrough".equals(localName)){
        	wrapThrough = new WrapThrough();
			child = wrapThrough;
        } else if ("wrapTopAndBottom".equals(localName)){
        	wrapTopBottom = new WrapTopBottom();
			child = wrapTopBottom;
        } else if ("docPr".equals(localName)){
        	docPr = new DocProperties();
			child = docPr;
        } else if ("cNvGraphicFramePr".equals(localName)){
        	cNvGraphicFramePr = new GraphicFrameProperties();
			child = cNvGraphicFramePr;
        } else if ("graphic".equals(localName)){
        	graphic = new GraphicalObject();
			child = graphic;
        } else {
            throw new RuntimeException("Element 'CT_Anchor' sholdn't have child element '" + localName + "'!");
        }

        return child;
    }
}
