/*
 * Typed getters over Properties, each resolved up the given Hierarchy with the key's default as
 * the fallback; every default in Properties is non-null, so these getters never return null.
 */
package com.lanrobex.office.powerpoint.property.reader;

import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;
import com.lanrobex.office.powerpoint.tree.Hierarchy;

public final class PropertiesReader extends PropertyReader<Properties> {
    public PropertiesReader(Hierarchy<Properties> hierarchy) {
        super(hierarchy);
    }

    /**
     * If this node leaves rotation unset and its parent sets 90, the result is 90; if no node sets
     * it, the result is 0.
     */
    public final Integer getRotation() {
        return resolve(Properties.rotation);
    }

    public final Boolean isFlipH() {
        return resolve(Properties.flipH);
    }

    public final Boolean isFlipV() {
        return resolve(Properties.flipV);
    }

    public final LongPair getOffset() {
        return resolve(Properties.offset);
    }

    public final NonNegativePair getExtents() {
        return resolve(Properties.extents);
    }

    public final LongPair getChildOffset() {
        return resolve(Properties.childOffset);
    }

    public final NonNegativePair getChildExtents() {
        return resolve(Properties.childExtents);
    }
}
