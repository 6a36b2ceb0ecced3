package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The set of properties represented as property values.
 */
public final class PropertyHolder extends MathNode {
    // Public properties

    public Map<String, PropertyValue> props = new HashMap<String, PropertyValue>();

    // Public methods

    /**
     * Puts the property into map by the defined name.
     *
     * @param name the property name.
     * @param prop the property value.
     */
    public final void putProp(String name, PropertyValue prop) {
        // A later put under the same name overwrites the earlier value.
        props.put(name, prop);
    }

}
