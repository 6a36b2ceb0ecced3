/*
 * Defines the default property set of a table style part and the value class each of its ids may
 * hold. Static setup runs in textual order. TYPES_BY_ID is created first, then INSTANCE is built,
 * then the first block registers constants and fills the type table, and the second block stores a
 * default per id. accepts checks a proposed value against the type table.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

/**
 * Table style part property ids from 2501 to 2513; most of them hold lazily resolved values.
 */
public final class TableStylePartProperties extends PropertyContainer {
	
	/**
	 * Keyed by property id; an id missing here is never accepted.
	 */
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	public static final TableStylePartProperties INSTANCE = new TableStylePartProperties();
	
	static {
		// Registers public static final int constants of at least 2500 from the class passed here.
		PropertyRegistry.getInstance().registerConstants(TableProperties.class, 2500);
		
		TYPES_BY_ID.append(2501, BooleanValue.class);
		TYPES_BY_ID.append(2502, BooleanValue.class);
		TYPES_BY_ID.append(2503, LazyValue.class);
		TYPES_BY_ID.append(2504, ColorValue.class);
		TYPES_BY_ID.append(2505, LazyValue.class);
		TYPES_BY_ID.append(2506, LazyValue.class);
		TYPES_BY_ID.append(2507, LazyValue.class);
		TYPES_BY_ID.append(2508, LazyValue.class);
		TYPES_BY_ID.append(2509, LazyValue.class);
		TYPES_BY_ID.append(2510, LazyValue.class);
		TYPES_BY_ID.append(2511, LazyValue.class);
		TYPES_BY_ID.append(2512, LazyValue.class);
		TYPES_BY_ID.append(2513, LazyValue.class);
	}
	
	static {
		INSTANCE.setProperty(2501, BooleanValue.FALSE);
        INSTANCE.setProperty(2502, BooleanValue.FALSE);
        INSTANCE.setProperty(2503, PropertyValue.EMPTY);
        INSTANCE.setProperty(2504, ColorValue.BLACK);
	
        // One LazyValue instance is shared by ids 2505 to 2512.
        LazyValue lineProperties = LazyValue.of(ValueSource.of(ContainerValue.of(LineProperties.DEFAULT)));
        INSTANCE.setProperty(2505, lineProperties);
        INSTANCE.setProperty(2506, lineProperties);
        INSTANCE.setProperty(2507, lineProperties);
        INSTANCE.setProperty(2508, lineProperties);
        INSTANCE.setProperty(2509, lineProperties);
        INSTANCE.setProperty(2510, lineProperties);
        INSTANCE.setProperty(2511, lineProperties);
        INSTANCE.setProperty(2512, lineProperties);
        
        // Wraps the empty property lazily so id 2513 is still typed LazyValue.
        INSTANCE.setProperty(2513, LazyValue.of(ValueSource.of(Property.EmptyProperty.getInstance())));
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		// Unknown ids and null values are rejected.
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		// isInstance also admits subclasses of the registered class, so a subclass of LazyValue
		// passes for ids 2505 to 2513.
		return cls != null && cls.isInstance(val);
	}
}
