/*
 * Isolates one field of a flags word, using the mask's count of trailing zero bits as the shift.
 */
package com.lanrobex.office.binary;

/**
 * A group of bits in a flags value.
 */
public final class BitMask {

    private final int mask;
    private final int shift;

    BitMask(int mask) {
        this.mask = mask;
        // For example, mask 0x30 gives shift 4, so getValue(0x2F) is 0x20 >>> 4 = 2. A zero mask
        // keeps a shift of 0.
        this.shift = mask == 0 ? 0 : Integer.numberOfTrailingZeros(mask);
    }

    /** The bits under the mask, shifted down to bit 0. */
    public int getValue(int holder) {
        return (holder & mask) >>> shift;
    }

    /** Whether any bit under the mask is set. */
    public boolean isSet(int holder) {
        return (holder & mask) != 0;
    }
}
