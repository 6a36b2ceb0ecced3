package com.lanrobex.office.powerpoint.colormode;

/**
 * Modes for rendering colors, from full color down to black and white.
 */

public enum ColorMode {
    /**
     * Constants run from full color toward black and white, so ordinal() follows that order.
     */
    Color,
    Automatic,
    Gray,
    LightGray,
    InverseGray,
    GrayAndWhite,
    BlackAndGray,
    BlackAndWhite,
    Black,
    White,
    Hidden
}
