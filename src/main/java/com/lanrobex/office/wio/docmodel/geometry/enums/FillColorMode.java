/*
 * Fill color modes: one color, two colors, or preset colors.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum FillColorMode {
    OneColor, TwoColors, PresetColors
}
