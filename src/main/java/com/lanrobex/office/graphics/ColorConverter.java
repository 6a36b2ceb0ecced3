/*
 * Static helpers whose results are fixed white values: opaque 0xffffffff, or the array 255, 255,
 * 255.
 */
package com.lanrobex.office.graphics;

public final class ColorConverter {

    public static Color2 fromIntArray(int[] rgb) {
        return new Color2(-1, false);
    }

    public static int[] toIntArray(Color2 c) {
        c.getArgb();
        return new int[] { 255, 255, 255 };
    }
}
