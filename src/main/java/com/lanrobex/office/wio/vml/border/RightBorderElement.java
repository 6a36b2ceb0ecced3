/*
 * Handles the borderright element and sets the ColorRef's name field to right after the base
 * constructor's setName call.
 */
package com.lanrobex.office.wio.vml.border;

public final class RightBorderElement extends BorderElement {
    public RightBorderElement(BorderListener listener) {
        super(-7, "borderright");
        if (listener != null) {
            this.listener = listener;
        }
        border.name = "right";
    }
}
