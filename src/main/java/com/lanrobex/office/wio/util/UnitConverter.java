/*
 * Static conversions between document units and screen pixels, all sharing one mutable scale
 * factor. Most pixel conversions divide by a fixed divisor over scale and round the result, and
 * the reverse conversions multiply instead. measureValue and scaleByUnit choose the divisor from a
 * unit code. Because scale is static, setScale changes the result of every later call from
 * anywhere.
 */
package com.lanrobex.office.wio.util;

import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.base.WidthValue;

public final class UnitConverter {
    private static float scale = 1.0f;

    public static void setScale(float scale) {
        UnitConverter.scale = scale;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Example: at scale 1, 300 becomes 20. At scale 2 the divisor is 7.5, so 300 becomes 40.
     */
    private static int twipsToPixels(int i) {
        return Math.round(i / (15.0f / scale));
    }

    /**
     * Ignores scale, unlike fromPoints, so 30 always becomes 20.
     */
    public static int toPoints(int i) {
        return Math.round(i / 1.5f);
    }

    public static int fromPoints(int i) {
        return Math.round(i / (1.5f / scale));
    }

    public static int scaleByOneAndHalf(int i) {
        return Math.round(i * 1.5f);
    }

    /**
     * At scale 1, 9525 becomes 1 and 19050 becomes 2, and pixelsToEmu reverses this.
     */
    public static int emuToPixels(int i) {
        return Math.round(i / (9525.0f / scale));
    }

    public static int pixelsToEmu(int i) {
        return Math.round(i * (9525.0f / scale));
    }

    /**
     * Plain division with no scale and no rounding, so 480 becomes 2.0.
     */
    public static float fromLayoutUnits(int i) {
        return i / 240.0f;
    }

    public static int layoutToPixels(int i) {
        return twipsToPixels(i);
    }

    public static int pixelsToTwips(int i) {
        return Math.round(i * (15.0f / scale));
    }

    public static int rawToPixels(int i) {
        return twipsToPixels(i);
    }

    public static int widthToPixels(int i) {
        return twipsToPixels(i);
    }

    public static int heightToPixels(int i) {
        return twipsToPixels(i);
    }

    /**
     * Each edge is rounded separately, so the resulting width can differ by one from a converted
     * width. dst is overwritten.
     */
    public static void copyRectScaled(Rect src, Rect dst) {
        int left = twipsToPixels(src.left);
        int top = twipsToPixels(src.top);
        int right = twipsToPixels(src.right);
        int bottom = twipsToPixels(src.bottom);
        dst.set(left, top, right, bottom);
    }

    public static int marginToPixels(int i) {
        return twipsToPixels(i);
    }

    /**
     * Types 2 and 3 use the same divisors as twipsToPixels and emuToPixels. Type 4 rounds first
     * and then divides by 100000 using integer division: at scale 1, 300000 becomes 200000, which
     * becomes 2. Any other type returns the value unchanged.
     */
    public static long measureValue(WidthValue width) {
        long result = width.getValue();
        switch (width.getType()) {
            case 2:
                result = Math.round(result / (15.0f / scale));
                break;
            case 4:
                result = Math.round((result / (1.5f / scale))) / 100000L;
                break;
            case 3:
                result = Math.round(result / (9525.0f / scale));
                break;
        }
        return result;
    }

    /**
     * Works as the inverse of measureValue for each unit code. At scale 1, unit 4 turns 2 into
     * 300000. Any other code truncates the value toward zero.
     */
    public static long scaleByUnit(int units, double value) {
        long l = (long) value;
        switch (units) {
            case 4:
                l = Math.round(100000.0f * value * (1.5f / scale));
                break;
            case 2:
                l = Math.round(value * (15.0f / scale));
                break;
            case 3:
                l = Math.round(value * (9525.0f / scale));
                break;
        }
        return l;
    }
}
