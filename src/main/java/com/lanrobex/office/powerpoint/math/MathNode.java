/*
 * Base type for math tree nodes, with a shared lookup of named property values.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.property2.PropertyValue;

import java.util.Map;

public abstract class MathNode {
    /**
     * Returns null for a null or empty map and for an absent name, so each caller supplies its own
     * default.
     */
    public static PropertyValue getProp(Map<String, PropertyValue> props, String name) {
        if (props != null && props.size() > 0) {
            PropertyValue prop = props.get(name);
            if (prop != null)
                return prop;
        }
        return null;
    }
}
