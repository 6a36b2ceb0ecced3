/*
 * Holds a shared instance built by ListTemplates.create(8) and the nine ids 804 to 812, which
 * PropertyResolver.getDirectProperty indexes by positions 0 to 8.
 */
package com.lanrobex.office.wio.docmodel.base;

public class CellDefaults extends PropertyMap {
    public static final CellDefaults instance;
    public static final int[] cellIds;

    static {
        PropertyNames.registerClass(CellDefaults.class);
        instance = ListTemplates.create(8);
        cellIds = new int[]{804, 805, 806, 807, 808, 809, 810, 811, 812};
    }
}
