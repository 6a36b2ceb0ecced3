/*
 * Holds one boolean flag that the subclasses shown set when they are given null text.
 */
package com.lanrobex.office.property;

public class FlagProperty {

    protected boolean flag;

    public final boolean getFlag() {
        return flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
