/*
 * Registers the names of its own public static final int fields with PropertyNames when the class
 * is initialized.
 */
package com.lanrobex.office.wio.docmodel.base;

public class MiscProps extends PropertyMap {
    static {
        PropertyNames.registerClass(MiscProps.class);
    }
}
