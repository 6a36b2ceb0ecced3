/*
 * Base container mapping integer ids to PropertyValue objects in a sparse array, with setProperty
 * guarded by the overridable accepts check. copy and copyValuesTo move entries between containers,
 * and toString uses PropertyRegistry for readable names.
 */
package com.lanrobex.office.powerpoint.property2;

import com.lanrobex.office.powerpoint.graphics.SerializableSparseArray;

/**
 * A PropertyContainer is a set of properties of a specific kind, e.g., paragraph,
 * shape, font, etc.
 */
public class PropertyContainer extends StyleRecord {
    protected SerializableSparseArray values = new SerializableSparseArray(5);

    @Override
    public final StyleRecord copy() {
        // A fresh array is assigned before copying, so the copy and this container do not share
        // one map; the values themselves are the same objects in both.
        PropertyContainer c = (PropertyContainer) super.copy();
        int s = this.values.size();
        c.values = new SerializableSparseArray(s);
        this.copyValuesTo(c);

        return c;
    }

    /**
     * Puts each of this container's entries into c, replacing entries with the same id and leaving
     * c's other ids untouched.
     */
    public final void copyValuesTo(PropertyContainer c) {
        int s = this.values.size();
        for (int i = 0; i < s; i++) {
            int key = this.values.keyAt(i);
            PropertyValue v = (PropertyValue) this.values.valueAt(i);
            c.values.put(key, v);
        }
    }

    @Override
    public final PropertyValue findProperty(int id) {
        return (PropertyValue) this.values.get(id);
    }

    public boolean accepts(int id, PropertyValue value) {
        return true;
    }

    public final void clear() {
        this.values.clear();
    }

    public final void setProperty(int id, PropertyValue value) {
        // A rejected value throws before anything is stored, so an existing entry at that id is
        // kept.
        if (!(PropertyValue.ValueChecks.isAlwaysAccepted(value) || accepts(id, value))) {
            throw new IllegalArgumentException(
                    "Wrong property.");
        }

        this.values.put(id, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int s = this.values.size();
        for (int i = 0; i < s; i++) {
            int key = this.values.keyAt(i);
            PropertyValue v = (PropertyValue) this.values.valueAt(i);
            String name = PropertyRegistry.getInstance().getName(key);
            // Ids the registry has no name for are printed as the bare number, giving lines such
            // as 1801=value.
            if (name == null) {
                sb.append(key);
            } else
                sb.append(name);
            sb.append("=");
            sb.append(v.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
