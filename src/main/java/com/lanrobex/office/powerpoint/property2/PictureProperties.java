/*
 * Holds default picture values in a shared INSTANCE and declares accepted types for ids 1001 to
 * 1008 and for 1010. Id 1009 has no entry, so accepts rejects every value under it. The seven
 * boolean flags all default to false.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

public class PictureProperties extends PropertyContainer {
	
	public static final PictureProperties INSTANCE = new PictureProperties();
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	
	static {
		PropertyRegistry.getInstance().registerConstants(PictureProperties.class, 1000);
		
		TYPES_BY_ID.append(1001, BooleanValue.class);
		TYPES_BY_ID.append(1002, BooleanValue.class);
		TYPES_BY_ID.append(1003, BooleanValue.class);
		TYPES_BY_ID.append(1004, BooleanValue.class);
		TYPES_BY_ID.append(1005, BooleanValue.class);
		TYPES_BY_ID.append(1006, BooleanValue.class);
		TYPES_BY_ID.append(1007, BooleanValue.class);
		// Property-typed, and its default below is Property.EmptyProperty.
		TYPES_BY_ID.append(1008, Property.class);
		TYPES_BY_ID.append(1010, DeferredProperty.class);
	}

	static {
		INSTANCE.setProperty(1001, BooleanValue.FALSE);
        INSTANCE.setProperty(1002, BooleanValue.FALSE);
        INSTANCE.setProperty(1003, BooleanValue.FALSE);
        INSTANCE.setProperty(1004, BooleanValue.FALSE);
        INSTANCE.setProperty(1005, BooleanValue.FALSE);
        INSTANCE.setProperty(1006, BooleanValue.FALSE);
        INSTANCE.setProperty(1007, BooleanValue.FALSE);
        INSTANCE.setProperty(1008, Property.EmptyProperty.getInstance());
        // The default is resolved only on demand: ValueProvider.of ignores the context and always
        // returns the ContainerValue that wraps TableStyleProperties.INSTANCE.
        INSTANCE.setProperty(1010, DeferredProperty.of(ValueProvider.of(ContainerValue.of(TableStyleProperties.INSTANCE))));
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
