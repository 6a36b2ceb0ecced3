package com.lanrobex.office.powerpoint.property;

import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;

/**
 * Keys use indexes 0 to 6, matching the seven slots; a new key needs a free index below the slot
 * count.
 */
public final class Properties extends PropertySet<Properties> {
    public static final PropertyKey<Properties, Integer> count =
            PropertyKey.of(0, 0);

    public static final PropertyKey<Properties, Boolean> visible =
            PropertyKey.of(1, false);

    public static final PropertyKey<Properties, Boolean> locked =
            PropertyKey.of(2, false);

    public static final PropertyKey<Properties, LongPair> fillColor =
            PropertyKey.of(3, LongPair.ZERO);

    public static final PropertyKey<Properties, NonNegativePair> shadowOffset =
            PropertyKey.of(4, NonNegativePair.ZERO);

    public static final PropertyKey<Properties, LongPair> lineColor =
            PropertyKey.of(5, LongPair.ZERO);

    public static final PropertyKey<Properties, NonNegativePair> lineOffset =
            PropertyKey.of(6, NonNegativePair.ZERO);

    /**
     * A new instance has every property unset, so readers fall back to parent values or key
     * defaults.
     */
    public Properties() {
        super(7);
    }
}
