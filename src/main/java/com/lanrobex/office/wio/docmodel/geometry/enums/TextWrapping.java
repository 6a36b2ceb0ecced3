package com.lanrobex.office.wio.docmodel.geometry.enums;

/*****************************************************************************
 * Word document text wrapping mode.
 ****************************************************************************/
public enum TextWrapping {
    /**
     * Each mode sets three things: whether text wraps around the shape, whether the shape is
     * placed in the text flow, and its z-order relative to the text.
     */
    Inline(false, false, 0),

    Square(true, false, 0),

    Tight(true, false, 0),

    Through(true, false, 0),

    /**
     * TopAndBottom reports wrapping, like the other floating modes.
     */
    TopAndBottom(true, false, 0),

    /**
     * The only two modes placed in the text flow. They differ only in z-order: -1 draws the shape
     * below the text, +1 above it.
     */
    LineInTextBelow(false, true, -1),

    FloatOverText(false, true, +1),
    
    /**
     * Fallback that behaves like Inline: no wrapping, not placed in the text flow, z-order 0.
     */
    UnKnown(false, false, 0);

    /*************************************************************************
     * Is this a floating shape?
     ************************************************************************/
    private boolean wrapping = false;
    
    /*************************************************************************
     * Is this shape placed in text flow.
     ************************************************************************/
    private boolean placedInText = false;
    
    /*************************************************************************
     * Is this floating shape above the text or below it.
     ************************************************************************/
    private int zOrder = 0;
    
    /**
     * All three values are fixed per constant. The empty branch on wrapping has no effect.
     */
    private TextWrapping(boolean wrapping, boolean placedInText, int zOrder) {
        this.wrapping = wrapping;
        this.placedInText = placedInText;
        this.zOrder = zOrder;
        if(wrapping){
        }
    }

    /*************************************************************************
     * Accessing wrapping mode property.
     ************************************************************************/
    public final boolean getWrapping() {
        return wrapping;
    }

    /*************************************************************************
     * Accessing placedInText property.
     ************************************************************************/
    public final boolean getPlacedInText() {
        return placedInText;
    }

    /*************************************************************************
     * Acessing zOrder property.
     ************************************************************************/
    public final int getZOrder() {
        return zOrder;
    }
    
    
    /*************************************************************************
     * Place shape in or out of front of text for various UI events
     ************************************************************************/
    public final boolean isAboveText() {
        // Only FloatOverText has a positive z-order, so only it reports true here.
        return (zOrder > 0);
    }
    
    /*************************************************************************
     * Place shape in or out of front of text for various UI events
     ************************************************************************/
    public final boolean isBelowText() {
        // Only LineInTextBelow has a negative z-order, so only it reports true here.
        return (zOrder < 0);
    }
}
