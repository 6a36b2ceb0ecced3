/*
 * Typed container for shadow effect settings with two preset instances, OUTER_SHADOW and
 * INNER_SHADOW. Ids 3001 to 3005 take EnumProperty values and 3006 to 3009 take DoubleValue, and
 * accepts checks each value against that table. The type table is filled in a static block placed
 * before the presets, so their setProperty calls, which go through accepts, see a populated table.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.style.enums.ReferenceMode;
import com.lanrobex.office.powerpoint.style.enums.ShadowPlacement;

/**
 * This contains the outer and inner shadow values.
 */
public class EffectProperties extends PropertyContainer {
    private static final SparseArray<Class<? extends PropertyValue>> propertyTypes = new SparseArray<Class<? extends PropertyValue>>();

    static {
        PropertyRegistry.getInstance().registerConstants(EffectProperties.class, 3000);
    }

    static {
        // EnumProperty is checked as a raw class, so an EnumProperty of any enum type is accepted
        // at these ids; placement and reference-mode values pass the same check.
        propertyTypes.append(3001, EnumProperty.class);
        propertyTypes.append(3002, EnumProperty.class);
        propertyTypes.append(3003, EnumProperty.class);
        propertyTypes.append(3004, EnumProperty.class);
        propertyTypes.append(3005, EnumProperty.class);
        propertyTypes.append(3006, DoubleValue.class);
        propertyTypes.append(3007, DoubleValue.class);
        propertyTypes.append(3008, DoubleValue.class);
        propertyTypes.append(3009, DoubleValue.class);
    }

    public static final EffectProperties OUTER_SHADOW = new EffectProperties();

    static {
        EffectProperties.OUTER_SHADOW.setProperty(3001,
                EnumProperty.of(ShadowPlacement.Outer));
        EffectProperties.OUTER_SHADOW.setProperty(3002,
                EnumProperty.of(ReferenceMode.Factor));
        EffectProperties.OUTER_SHADOW.setProperty(3003,
                EnumProperty.of(ReferenceMode.Factor));
        EffectProperties.OUTER_SHADOW.setProperty(3004,
                EnumProperty.of(ReferenceMode.Factor));
        EffectProperties.OUTER_SHADOW.setProperty(3005,
                EnumProperty.of(ReferenceMode.Factor));

        EffectProperties.OUTER_SHADOW.setProperty(3006,
                DoubleValue.ZERO);
        EffectProperties.OUTER_SHADOW.setProperty(3007,
                DoubleValue.ZERO);
        EffectProperties.OUTER_SHADOW.setProperty(3008,
                DoubleValue.ZERO);
        EffectProperties.OUTER_SHADOW.setProperty(3009,
                DoubleValue.ZERO);
    }

    public static final EffectProperties INNER_SHADOW = new EffectProperties();

    static {
        // The inner preset uses Edge mode at 3002 and 3003 but Factor at 3004 and 3005.
        EffectProperties.INNER_SHADOW.setProperty(3001,
                EnumProperty.of(ShadowPlacement.Inner));

        EffectProperties.INNER_SHADOW.setProperty(3002,
                EnumProperty.of(ReferenceMode.Edge));
        EffectProperties.INNER_SHADOW.setProperty(3003,
                EnumProperty.of(ReferenceMode.Edge));
        EffectProperties.INNER_SHADOW.setProperty(3004,
                EnumProperty.of(ReferenceMode.Factor));
        EffectProperties.INNER_SHADOW.setProperty(3005,
                EnumProperty.of(ReferenceMode.Factor));

        // Only 3008 and 3009 get doubles here; 3006 and 3007 have no entry, unlike OUTER_SHADOW,
        // which stores zero at all four.
        EffectProperties.INNER_SHADOW.setProperty(3008,
                DoubleValue.of(0.7220346128608924));
        EffectProperties.INNER_SHADOW.setProperty(3009,
                DoubleValue.of(0.8208934547244094));
    }

    @Override
    public boolean accepts(int id, PropertyValue value) {
        Class<? extends PropertyValue> type = EffectProperties.propertyTypes.get(id);
        return (type != null) && type.isInstance(value);
    }
}
