/*
 * ValueHolder whose getValue always returns null and whose setValue ignores its argument.
 */
package com.lanrobex.office.wio.docmodel;

public class NullValueHolder implements ValueHolder{
    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(int index) {

    }
}
