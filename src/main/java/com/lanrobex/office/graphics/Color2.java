/*
 * Represents a color as one packed int with alpha in bits 24-31, red in 16-23, green in 8-15 and
 * blue in 0-7. Constructors either pack separate channels, which are range-checked, or take a
 * packed value and force alpha to 255 unless told the value already carries alpha. Equality and
 * hash depend only on that int, and the named constants each have an alias that points at the same
 * instance.
 */
package com.lanrobex.office.graphics;

import java.io.Serializable;

public final class Color2 implements Serializable {

    /**
     * All four channels are zero, so this equals any Color2 whose packed value is 0.
     */
    public final static Color2 TRANSPARENT = new Color2(0, 0, 0, 0);

    public final static Color2 WHITE = new Color2(255, 255, 255);
    /**
     * Aliases are the same object as their base constant, so == holds between them.
     */
    public final static Color2 WHITE_ALIAS = WHITE;

    public final static Color2 SILVER = new Color2(192, 192, 192);
    public final static Color2 SILVER_ALIAS = SILVER;

    public final static Color2 GRAY = new Color2(128, 128, 128);
    public final static Color2 GRAY_ALIAS = GRAY;

    public final static Color2 DARK_GRAY = new Color2(64, 64, 64);
    public final static Color2 DARK_GRAY_ALIAS = DARK_GRAY;

    public final static Color2 BLACK = new Color2(0, 0, 0);
    public final static Color2 BLACK_ALIAS = BLACK;

    public final static Color2 RED = new Color2(255, 0, 0);
    public final static Color2 RED_ALIAS = RED;

    public final static Color2 PINK = new Color2(255, 175, 175);
    public final static Color2 PINK_ALIAS = PINK;

    public final static Color2 ORANGE = new Color2(255, 200, 0);
    public final static Color2 ORANGE_ALIAS = ORANGE;

    public final static Color2 YELLOW = new Color2(255, 255, 0);
    public final static Color2 YELLOW_ALIAS = YELLOW;

    public final static Color2 GREEN = new Color2(0, 255, 0);
    public final static Color2 GREEN_ALIAS = GREEN;

    public final static Color2 MAGENTA = new Color2(255, 0, 255);
    public final static Color2 MAGENTA_ALIAS = MAGENTA;

    public final static Color2 CYAN = new Color2(0, 255, 255);
    public final static Color2 CYAN_ALIAS = CYAN;

    public final static Color2 BLUE = new Color2(0, 0, 255);
    public final static Color2 BLUE_ALIAS = BLUE;

    private Object tag = null;
    private float opacity = 0;
    private float[] stopPositions = null;
    private float[] stopColors = null;

    int argb;

    public Color2(int rgb) {
        // OR-ing sets the top byte, so 0x123456 becomes 0xff123456 and any alpha bits in rgb are
        // overwritten.
        this.argb = 0xff000000 | rgb;
    }

    private Color2(int r, int g, int b, int a) {

        // Masking happens before validation, but an out-of-range channel still ends in the
        // exception below rather than in a silently truncated color.
        this.argb = ((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | ((b & 0xff) << 0);

        String error = "";

        boolean hasError = false;

        if (a < 0 || a > 255) {
            error += " Alpha";
            hasError = true;
        }

        if (r < 0 || r > 255) {
            error += " Red";
            hasError = true;
        }

        if (g < 0 || g > 255) {
            error += " Green";
            hasError = true;
        }

        if (b < 0 || b > 255) {
            error += " Blue";
            hasError = true;
        }

        // Every bad channel is named in one message, for example a=300 and r=-1 give " Alpha Red".
        if (hasError)
            throw (new IllegalArgumentException("Color parameter outside of expected range:" + error));
    }

    public Color2(int argb, boolean hasalpha) {

        // With hasalpha false the top byte is forced to 0xff, so -1 and 0x00ffffff both yield
        // opaque white.
        if (hasalpha == false) {
            this.argb = 0xff000000 | argb;
        } else {
            this.argb = argb;
        }
    }

    public Color2(int r, int g, int b) {
        this(r, g, b, 255);
    }

    @Override
    public final boolean equals(Object o) {
        // Alpha is part of the comparison, so the same RGB with different alpha values is not
        // equal.
        return (o instanceof Color2 && ((Color2) o).argb == argb);
    }

    public final int getArgb() {
        return argb;
    }

    @Override
    public final int hashCode() {
        return argb;
    }

    @Override
    public final String toString() {
        // Alpha is not printed, so two unequal colors that differ only in alpha give the same
        // text.
        return (getClass().getName() + "[r=" + ((argb >> 16) & 0xff) + ",g=" + ((argb >> 8) & 0xff) + ",b="
                + ((argb >> 0) & 0xff) + "]");
    }
}
