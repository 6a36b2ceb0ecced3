/*
 * Defines the default properties of a table style and the value class each id may hold. INSTANCE
 * is declared before TYPES_BY_ID here, so the type table is still null while the INSTANCE
 * constructor runs. It is filled only by the first static block, and the second block then sets
 * the defaults. Ids 2405 to 2417 each default to a ContainerValue around the shared
 * TableStylePartProperties.INSTANCE.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import java.util.UUID;

/**
 * Table style property ids from 2401 to 2417, with 2404 absent from the table.
 */
public final class TableStyleProperties extends PropertyContainer {

	public static final TableStyleProperties INSTANCE = new TableStyleProperties();
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	
	static {
		// Registers public static final int constants of at least 2400 from the class passed here.
		PropertyRegistry.getInstance().registerConstants(TableProperties.class, 2400);
		
		// SparseArray.append is fast only when the key is larger than all stored keys. Otherwise
		// it falls back to a sorted insert, so out-of-order ids such as 2410 after 2411 are still
		// found by get.
		TYPES_BY_ID.append(2401, GuidValue.class);
		TYPES_BY_ID.append(2402, StringValue.class);
		TYPES_BY_ID.append(2403, LazyValue.class);
		TYPES_BY_ID.append(2405, ContainerValue.class);
		TYPES_BY_ID.append(2406, ContainerValue.class);
		TYPES_BY_ID.append(2407, ContainerValue.class);
		TYPES_BY_ID.append(2408, ContainerValue.class);
		TYPES_BY_ID.append(2409, ContainerValue.class);
		TYPES_BY_ID.append(2411, ContainerValue.class);
		TYPES_BY_ID.append(2410, ContainerValue.class);
		TYPES_BY_ID.append(2415, ContainerValue.class);
		TYPES_BY_ID.append(2412, ContainerValue.class);
		TYPES_BY_ID.append(2413, ContainerValue.class);
		TYPES_BY_ID.append(2414, ContainerValue.class);
		TYPES_BY_ID.append(2416, ContainerValue.class);
		TYPES_BY_ID.append(2417, ContainerValue.class);
	}
	
	static {
		// A random GUID is drawn once per class load, so each process gets a different default.
		INSTANCE.setProperty(2401, new GuidValue(UUID.randomUUID()));
        INSTANCE.setProperty(2402, StringValue.EMPTY2);
        INSTANCE.setProperty(2403, LazyValue.of(ValueSource.of(Property.EmptyProperty.getInstance())));
        // Each sub-part id nests the shared animation defaults.
        INSTANCE.setProperty(2405, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2406, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2407, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2408, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2409, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2411, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2410, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2415, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2412, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2413, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2414, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2416, ContainerValue.of(TableStylePartProperties.INSTANCE));
        INSTANCE.setProperty(2417, ContainerValue.of(TableStylePartProperties.INSTANCE));
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		// Unknown ids and null values are rejected.
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		// Id 2404 and any id outside 2401 to 2417 have no entry, so they are always refused.
		return cls != null && cls.isInstance(val);
	}
}
