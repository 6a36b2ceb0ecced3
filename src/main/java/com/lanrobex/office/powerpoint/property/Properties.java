/*
 * Declares the seven keys of a shape's property set, each with a fixed slot index and a default,
 * so a PropertySet<Properties> holds at most one value per key and readers fall back to that
 * default when no node sets it.
 */
package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;

public final class Properties extends PropertySet<Properties> {
    public static final PropertyKey<Properties, Integer> rotation =
            PropertyKey.of(0, 0);

    public static final PropertyKey<Properties, Boolean> flipH =
            PropertyKey.of(1, false);

    public static final PropertyKey<Properties, Boolean> flipV =
            PropertyKey.of(2, false);

    public static final PropertyKey<Properties, LongPair> offset =
            PropertyKey.of(3, LongPair.ZERO);

    public static final PropertyKey<Properties, NonNegativePair> extents =
            PropertyKey.of(4, NonNegativePair.ZERO);

    public static final PropertyKey<Properties, LongPair> childOffset =
            PropertyKey.of(5, LongPair.ZERO);

    public static final PropertyKey<Properties, NonNegativePair> childExtents =
            PropertyKey.of(6, NonNegativePair.ZERO);

    /**
     * Indexes run from 0 to 6, so seven slots cover every key declared above.
     */
    public Properties() {
        super(7);
    }
}
