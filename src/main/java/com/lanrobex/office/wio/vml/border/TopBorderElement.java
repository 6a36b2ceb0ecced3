/*
 * Handles the bordertop element and sets the ColorRef's name field to top after the base
 * constructor's setName call.
 */
package com.lanrobex.office.wio.vml.border;

public final class TopBorderElement extends BorderElement {
    public TopBorderElement(BorderListener listener) {
        super(-7, "bordertop");
        if (listener != null) {
            this.listener = listener;
        }
        border.name = "top";
    }
}
