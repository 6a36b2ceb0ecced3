/*
 * Holds the value -1 used to mark an absent index, row or column.
 */
package com.lanrobex.sdk.view.excel.constants;

public final class UnsetConstants {

    public static int NO_INDEX = -1;
    public static int NO_ROW = -1;
    public static int NO_COLUMN = -1;
}
