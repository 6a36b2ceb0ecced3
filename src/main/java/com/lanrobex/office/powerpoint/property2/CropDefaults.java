/*
 * Holds shared crop default values under ids 3401–3406, with a type table that accepts only the
 * listed value class for each id. Ids 3401 and 3403 default to 0, ids 3402 and 3404 to 100, id
 * 3405 to true and id 3406 to 30.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

public final class CropDefaults extends PropertyContainer {

	public static final CropDefaults INSTANCE = new CropDefaults();

	/**
	 * 定义的属性，用于验证。
	 */
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<>();

	static {
		PropertyRegistry.getInstance().registerConstants(TableProperties.class, 2400);
		// Types are appended before the defaults are set, so any accepts check made while setting
		// already finds each id.
		TYPES_BY_ID.append(3401, IntValue2.class);
		TYPES_BY_ID.append(3402, IntValue2.class);
		TYPES_BY_ID.append(3403, IntValue2.class);
		TYPES_BY_ID.append(3404, IntValue2.class);
		TYPES_BY_ID.append(3405, BooleanValue.class);
		TYPES_BY_ID.append(3406, IntValue2.class);

		INSTANCE.setProperty(3401, IntValue2.of(0));
		INSTANCE.setProperty(3402, IntValue2.of(100));
		INSTANCE.setProperty(3403, IntValue2.of(0));
		INSTANCE.setProperty(3404, IntValue2.of(100));
		INSTANCE.setProperty(3405, BooleanValue.of(true));
		INSTANCE.setProperty(3406, IntValue2.of(30));
	}

	@Override
	public final boolean accepts(int propertyId, PropertyValue value) {
		Class<? extends PropertyValue> type = TYPES_BY_ID.get(propertyId);
		// An unknown id gives a null type and is rejected. A null value also fails isInstance.
		return type != null && type.isInstance(value);
	}
}
