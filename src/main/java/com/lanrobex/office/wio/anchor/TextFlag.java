package com.lanrobex.office.wio.anchor;

/**
 * Holds a text value and an on/off switch; a new instance starts disabled with empty text.
 */
public final class TextFlag {
    public boolean enabled;
    String text;

    public TextFlag() {
        this.text = new String();
        this.enabled = false;
    }
}
