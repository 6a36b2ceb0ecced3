/*
 * Holds a String read through getValue, with setValue taking an int index.
 */
package com.lanrobex.office.wio.docmodel;

public interface ValueHolder {
    public String getValue();

    public void setValue(int index);
}
