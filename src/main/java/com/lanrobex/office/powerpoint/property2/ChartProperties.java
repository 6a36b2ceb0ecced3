/*
 * Declares the value type allowed under each chart property id from 2101 to 2105 and registers
 * this class's id constants by name. accepts checks a proposed value against that table, and no
 * defaults are stored here.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

public final class ChartProperties extends PropertyContainer {
	
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	
	static {
		PropertyRegistry.getInstance().registerConstants(ChartProperties.class, 2100);
		
		TYPES_BY_ID.append(2101, EnumProperty.class);
		TYPES_BY_ID.append(2102, BooleanValue.class);
		TYPES_BY_ID.append(2103, IntValue2.class);
		TYPES_BY_ID.append(2104, EnumProperty.class);
		TYPES_BY_ID.append(2105, BooleanValue.class);
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
