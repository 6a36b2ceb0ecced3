/*
 * Holds one packed colour and reads out each component by shifting and masking.
 */
package com.lanrobex.office.graphics.color;

/**
 * A colour packed as 0xAARRGGBB.
 */
public final class ArgbColor {

    public final int argb;

    /**
     * An opaque colour from 0x..RRGGBB, or with {@code redLow} from the bytes red, green, blue and
     * index that a .ppt stores, read as 0xIIBBGGRR; the top byte is dropped either way.
     */
    public ArgbColor(int value, boolean redLow) {
        // For example, with redLow the value 0x00332211 gives 0xFF112233, since red is 0x11, green
        // 0x22 and blue 0x33; without redLow, 0x00112233 also gives 0xFF112233.
        this.argb = 0xFF000000 | (redLow ? (value & 0xFF) << 16 | value & 0xFF00 | (value >> 16) & 0xFF : value);
    }

    /** Components in 0..255. */
    public ArgbColor(int red, int green, int blue, int alpha) {
        // OR-ing the four values gives a negative result if any one is negative, so a single test
        // covers all the lower bounds.
        if ((red | green | blue | alpha) < 0 || red > 255 || green > 255 || blue > 255 || alpha > 255) {
            throw new IllegalArgumentException("Color component outside 0..255");
        }
        this.argb = alpha << 24 | red << 16 | green << 8 | blue;
    }

    public int getArgb() {
        return argb;
    }

    public int getRed() {
        // The shift is signed, but the mask keeps only the 8 wanted bits.
        return (argb >> 16) & 0xFF;
    }

    public int getGreen() {
        return (argb >> 8) & 0xFF;
    }

    public int getBlue() {
        return argb & 0xFF;
    }
}
