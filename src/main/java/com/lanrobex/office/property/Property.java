/*
 * Adds one typed value to the flag; the value stays null until it is set.
 */
package com.lanrobex.office.property;

public class Property<INTTYPE> extends FlagProperty {

    protected INTTYPE value;

    public final INTTYPE getValue() {
        return value;
    }

    public final void setValue(INTTYPE value) {
        this.value = value;
    }
}
