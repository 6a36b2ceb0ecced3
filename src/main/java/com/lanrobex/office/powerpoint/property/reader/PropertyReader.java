/*
 * Resolves a property by inheritance: the node itself is checked first, then each ancestor in
 * turn, and the key's default is the last resort.
 */
package com.lanrobex.office.powerpoint.property.reader;

import com.lanrobex.office.powerpoint.property.PropertyKey;
import com.lanrobex.office.powerpoint.property.PropertySet;
import com.lanrobex.office.powerpoint.tree.Hierarchy;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class PropertyReader<E extends PropertySet<E>> {
    public PropertyReader(Hierarchy<E> hierarchy) {
        this.hierarchy = hierarchy;
    }

    @Nullable
    protected final <T extends Serializable> T resolve(@Nonnull PropertyKey<E, T> key) {
        T value;
        Hierarchy<E> current = hierarchy;
        do {
            value = current.getValue().getProperty(key);
        } while (value == null && (current = current.getParent()) != null);
        // Not set anywhere up the chain: use the key's default
        if (value == null) {
            value = key.getDefaultValue();
        }
        return value;
    }

    public Hierarchy<E> hierarchy;
}
