/*
 * Text property fixed at construction; null text sets the flag, so getText returns null and
 * getFlag returns true.
 */
package com.lanrobex.office.property;

public final class StringProperty extends FlagProperty {

    protected String text;

    public StringProperty(String text) {
        this.text = text;
        if (text == null)
            setFlag(true);
    }

    public final String getText() {
        return this.text;
    }
}
