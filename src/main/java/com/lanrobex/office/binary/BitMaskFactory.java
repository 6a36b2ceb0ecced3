/*
 * Caches masks in a static map guarded by the class lock, so equal mask values share one BitMask;
 * of is a shorter name for getInstance.
 */
package com.lanrobex.office.binary;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one shared BitMask per mask value.
 */
public final class BitMaskFactory {

    private static final Map<Integer, BitMask> instances = new HashMap<Integer, BitMask>();

    private BitMaskFactory() {
    }

    /**
     * The map only grows, and each distinct mask stays cached for as long as the class is loaded.
     */
    public static synchronized BitMask getInstance(int mask) {
        BitMask bitMask = instances.get(mask);
        if (bitMask == null) {
            bitMask = new BitMask(mask);
            instances.put(mask, bitMask);
        }
        return bitMask;
    }

    public static BitMask of(int mask) {
        return getInstance(mask);
    }
}
