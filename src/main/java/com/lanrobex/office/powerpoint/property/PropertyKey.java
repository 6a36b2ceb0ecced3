/*
 * Ties a slot index to a default value, and the type parameters stop a key made for one property
 * set type from being used on another.
 */
package com.lanrobex.office.powerpoint.property;

import java.io.Serializable;

import javax.annotation.Nullable;

public final class PropertyKey<E extends PropertySet<E>, T extends Serializable> implements Serializable {

    public static <E extends PropertySet<E>, T extends Serializable> PropertyKey<E, T> of(int index, T defaultValue) {
        return new PropertyKey<E, T>(index, defaultValue);
    }

    /**
     * Package-private so PropertySet can read the slot directly.
     */
    int index;

    private T defaultValue;

    private PropertyKey(int index, T defaultValue) {
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Nullable
    public final T getDefaultValue() {
        return defaultValue;
    }
}
