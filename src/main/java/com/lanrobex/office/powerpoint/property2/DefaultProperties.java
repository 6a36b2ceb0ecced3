/*
 * Shared default container whose ids 804 through 813 each hold a ContainerValue wrapping
 * ParagraphProperties.INSTANCE, plus a resolver template built over it. The static blocks run in
 * order, so TEMPLATE is created before INSTANCE holds any entries, and the type table is filled
 * before setProperty, which checks accepts, is called.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.span.BulletLevelResolver;

public final class DefaultProperties extends PropertyContainer {
    private static final SparseArray<Class<? extends PropertyValue>> propertyTypes = new SparseArray<Class<? extends PropertyValue>>();
    public static final DefaultProperties INSTANCE;
    public static final BulletLevelResolver TEMPLATE;

    static {
        INSTANCE = new DefaultProperties();

        TEMPLATE = new BulletLevelResolver(
                DefaultProperties.INSTANCE) {
            {
                // This instance initializer runs after the BulletLevelResolver constructor, so
                // this null replaces whatever fallback that constructor set.
                this.fallback = null;
            }
        };
    }

    static {
        PropertyRegistry.getInstance().registerConstants(ParagraphProperties.class, 800);
    }

    public static final int[] ENTRY_IDS;

    static {
        ENTRY_IDS = new int[]{805, 806, 807, 808, 809, 810, 811, 812, 813};

        propertyTypes.append(804, ContainerValue.class);

        for (int id : DefaultProperties.ENTRY_IDS) {
            propertyTypes.append(id, ContainerValue.class);
        }

        DefaultProperties.INSTANCE.setProperty(804,
                ContainerValue.of(ParagraphProperties.INSTANCE));

        for (int id : DefaultProperties.ENTRY_IDS) {
            DefaultProperties.INSTANCE.setProperty(id,
                    ContainerValue.of(ParagraphProperties.INSTANCE));
        }
    }

    @Override
    public boolean accepts(int id, PropertyValue value) {
        Class<? extends PropertyValue> type = DefaultProperties.propertyTypes.get(id);
        // Ids with no entry in the table give false.
        return (type != null) && type.isInstance(value);
    }
}
