/*
 * Stores property values in an array indexed by each key's slot and casts back to the key's value
 * type on read, without checking it.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

public class PropertySet<E extends PropertySet<E>> implements Serializable, Cloneable {
    /**
     * A null slot means the property is unset here.
     */
    private Serializable[] values = new Serializable[7];

    protected PropertySet(int size) {
    }

    @SuppressWarnings("unchecked")
    public final <T extends Serializable> T getProperty(PropertyKey<E, T> key) {
        return (T) values[key.index];
    }

    public final <T extends Serializable> void setProperty(PropertyKey<E, T> key, T value) {
        values[key.index] = value;
    }
}
