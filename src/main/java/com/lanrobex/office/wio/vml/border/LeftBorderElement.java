/*
 * Handles the borderleft element and sets the ColorRef's name field to left after the base
 * constructor's setName call.
 */
package com.lanrobex.office.wio.vml.border;

public final class LeftBorderElement extends BorderElement {
    public LeftBorderElement(BorderListener listener) {
        super(-7, "borderleft");
        if (listener != null) {
            this.listener = listener;
        }
        border.name = "left";
    }
}
