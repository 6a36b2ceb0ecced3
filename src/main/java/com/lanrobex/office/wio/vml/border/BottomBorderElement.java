/*
 * Handles the borderbottom element and sets the ColorRef's name field to bottom after the base
 * constructor's setName call.
 */
package com.lanrobex.office.wio.vml.border;

public final class BottomBorderElement extends BorderElement {
    public BottomBorderElement(BorderListener listener) {
        super(-7, "borderbottom");
        if (listener != null) {
            this.listener = listener;
        }
        border.name = "bottom";
    }
}
