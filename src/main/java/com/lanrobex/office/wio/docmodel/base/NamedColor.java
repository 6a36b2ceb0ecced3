/*
 * ColorValue subclass that also stores a name, index and variant; matching and the getters come
 * from ColorValue, so those fields play no part in them.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Color with a name.
 */
public final class NamedColor extends ColorValue {
    protected String name;
    protected int variant;
    protected int index;

    public NamedColor(int value, String name, int index, int variant) {
        super(value);
        this.name = name;
        this.variant = variant;
        this.index = index;
    }

}
