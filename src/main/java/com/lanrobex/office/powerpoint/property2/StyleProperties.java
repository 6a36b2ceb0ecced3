/*
 * Typed container for style entries at ids 1701 to 1713, each checked against a table of value
 * classes. EMPTY overrides isEmpty so that accepts rejects everything, and only values that
 * PropertyValue.ValueChecks always accepts can be stored in it.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

/**
 * A basic style properties container.
 */
public class StyleProperties extends PropertyContainer {
    public static final StyleProperties EMPTY = new StyleProperties() {
        @Override
        public final boolean isEmpty() {
            return true;
        }
    };

    static {
        PropertyRegistry.getInstance().registerConstants(StyleProperties.class, 1700);
    }

    private static final SparseArray<Class<? extends PropertyValue>> propertyTypes;

    static {
        propertyTypes = new SparseArray<Class<? extends PropertyValue>>();
        propertyTypes.append(1701, StringValue.class);
        propertyTypes.append(1702, IntValue2.class);
        propertyTypes.append(1703, PanoseValue.class);
        // Raw EnumProperty class, so an EnumProperty of any enum type passes the check at this id.
        propertyTypes.append(1704, EnumProperty.class);
        propertyTypes.append(1705, IntValue2.class);
        propertyTypes.append(1706, PairArrayProperty.class);
        propertyTypes.append(1707, StringValue.class);

        propertyTypes.append(1708, BooleanValue.class);
        propertyTypes.append(1709, BooleanValue.class);
        propertyTypes.append(1710, BooleanValue.class);
        propertyTypes.append(1711, BooleanValue.class);
        propertyTypes.append(1712, BooleanValue.class);

        propertyTypes.append(1713, StringValue.class);
    }

    @Override
    public boolean accepts(int id, PropertyValue value) {
        Class<? extends PropertyValue> type = StyleProperties.propertyTypes.get(id);
        // Ids missing from the table, such as 1714, are refused; isEmpty is checked first.
        return !this.isEmpty() && (type != null) && type.isInstance(value);
    }

    public boolean isEmpty() {
        return false;
    }
}
