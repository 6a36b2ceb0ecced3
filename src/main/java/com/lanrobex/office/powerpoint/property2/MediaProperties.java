/*
 * Declares one media property id, 1101, typed SizeValue, and stores SizeValue.DEFAULT under it in
 * the shared INSTANCE after registering the class's id constants from 1100 up. accepts rejects
 * every other id.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

public class MediaProperties extends PropertyContainer {

	public static final MediaProperties INSTANCE = new MediaProperties();
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	
	static {
		PropertyRegistry.getInstance().registerConstants(MediaProperties.class, 1100);

        TYPES_BY_ID.append(1101, SizeValue.class);

        INSTANCE.setProperty(1101, SizeValue.DEFAULT);
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
