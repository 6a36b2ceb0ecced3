/*
 * Flip state of a shape: none, either axis, or both axes.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum FlipAxis {
    None,
    Horizontal,
    Vertical,
    HorizontalVertical
}
