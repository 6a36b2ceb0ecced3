/*
 * Holds shared guide defaults with a type table for ids 3301–3304.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.chart.ScaleMapper;

public final class GuideDefaults extends PropertyContainer {

	/**
	 * 定义的属性，用于验证。
	 */
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<>();

	static {
		TYPES_BY_ID.append(3301, DoubleValue.class);
		TYPES_BY_ID.append(3302, EnumProperty.class);
		TYPES_BY_ID.append(3303, DoubleValue.class);
		TYPES_BY_ID.append(3304, DoubleValue.class);
	}

	public static final GuideDefaults INSTANCE = new GuideDefaults();
	static {
		// Only id 3302 gets a default here, the MinMax orientation wrapped in an EnumProperty. The
		// other three listed ids have no value set.
		INSTANCE.setProperty(3302, EnumProperty.of(ScaleMapper.Orientation.MinMax));
	}
}
