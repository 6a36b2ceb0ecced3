/*
 * Formats bytes as two uppercase hexadecimal digits.
 */
package com.lanrobex.office.compound.util;

/**
 * Hexadecimal text of byte values.
 */
public final class HexUtils {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexUtils() {
    }

    /** The two hexadecimal digits of a byte, e.g. "0A". */
    public static String toHex(byte value) {
        // The mask drops sign extension: (byte) 0xAB is -85, shifted right by 4 and masked to 0xA,
        // then 0xB, giving "AB".
        return new String(new char[] { DIGITS[(value >> 4) & 0xF], DIGITS[value & 0xF] });
    }
}
