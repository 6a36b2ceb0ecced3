package com.lanrobex.office.powerpoint.property.reader;

import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;
import com.lanrobex.office.powerpoint.tree.Hierarchy;

/**
 * Typed getters for Properties; each result already has inheritance and defaults applied.
 */
public final class PropertiesReader extends PropertyReader<Properties> {
    public PropertiesReader(Hierarchy<Properties> hierarchy) {
        super(hierarchy);
    }

    /**
     * Never null here, since every key in Properties has a non-null default.
     */
    public final Integer getCount() {
        return resolve(Properties.rotation);
    }

    public final Boolean isVisible() {
        return resolve(Properties.flipH);
    }

    public final Boolean isLocked() {
        return resolve(Properties.flipV);
    }

    public final LongPair getFillColor() {
        return resolve(Properties.offset);
    }

    public final NonNegativePair getShadowOffset() {
        return resolve(Properties.extents);
    }

    public final LongPair getLineColor() {
        return resolve(Properties.childOffset);
    }

    public final NonNegativePair getLineOffset() {
        return resolve(Properties.childExtents);
    }
}
