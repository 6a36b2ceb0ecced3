/*
 * Holds the shared shape and text-body defaults for ids 1901–1921 and checks that each id gets its
 * one listed value class. The class initializer registers the class with the property registry,
 * fills the type table, then sets each default into INSTANCE. DEFAULTS wraps that same instance in
 * an InsetReader.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums;
import com.lanrobex.office.powerpoint.span.InsetReader;

public class ShapeDefaults extends PropertyContainer {

	public static final ShapeDefaults INSTANCE = new ShapeDefaults();

	/**
	 * Built from INSTANCE before the static block sets any defaults into it. Both refer to the one
	 * shared object.
	 */
	public static final InsetReader DEFAULTS = new InsetReader(INSTANCE);

	/**
	 * 定义的属性，用于验证。
	 */
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<>();

	static {
		PropertyRegistry.getInstance().registerConstants(ShapeDefaults.class, 1900);
		// Id 1901 requires ZeroIntValue exactly, so a plain IntValue2 is rejected there. Id 1911
		// takes IntValue2, which also admits a ZeroIntValue through isInstance.
		TYPES_BY_ID.append(1901, ZeroIntValue.class);
		TYPES_BY_ID.append(1902, BooleanValue.class);
		TYPES_BY_ID.append(1903, EnumProperty.class);
		TYPES_BY_ID.append(1904, EnumProperty.class);
		TYPES_BY_ID.append(1905, EnumProperty.class);
		TYPES_BY_ID.append(1906, BooleanValue.class);
		TYPES_BY_ID.append(1907, SizeValue.class);
		TYPES_BY_ID.append(1908, SizeValue.class);
		TYPES_BY_ID.append(1909, SizeValue.class);
		TYPES_BY_ID.append(1910, SizeValue.class);
		TYPES_BY_ID.append(1911, IntValue2.class);
		TYPES_BY_ID.append(1912, SizeValue.class);
		TYPES_BY_ID.append(1913, BooleanValue.class);
		TYPES_BY_ID.append(1914, BooleanValue.class);
		TYPES_BY_ID.append(1915, EnumProperty.class);
		TYPES_BY_ID.append(1916, BooleanValue.class);
		TYPES_BY_ID.append(1917, BooleanValue.class);
		TYPES_BY_ID.append(1918, BooleanValue.class);
		TYPES_BY_ID.append(1919, EnumProperty.class);
		TYPES_BY_ID.append(1920, IntValue.class);
		TYPES_BY_ID.append(1921, IntValue.class);

		INSTANCE.setProperty(1901, ZeroIntValue.ZERO2);
		INSTANCE.setProperty(1902, BooleanValue.FALSE);
		INSTANCE.setProperty(1903, EnumProperty.of(TextBodyEnums.TextOverflow.Overflow));
		INSTANCE.setProperty(1904, EnumProperty.of(TextBodyEnums.TextOverflow.Overflow));
		INSTANCE.setProperty(1905, EnumProperty.of(TextBodyEnums.TextDirection.Horizontal));
		INSTANCE.setProperty(1906, BooleanValue.TRUE);
		// Type 2 is EMU per SizeValue's type comment. At 914400 EMU per inch, 91440 is 0.1 inch
		// and 45720 is 0.05 inch.
		INSTANCE.setProperty(1907, SizeValue.of(2, 91440));
		INSTANCE.setProperty(1908, SizeValue.of(2, 45720));
		INSTANCE.setProperty(1909, SizeValue.of(2, 91440));
		INSTANCE.setProperty(1910, SizeValue.of(2, 45720));
		INSTANCE.setProperty(1911, IntValue2.of(1));
		// This call returns the shared ZERO_EMU instance rather than a new object.
		INSTANCE.setProperty(1912, SizeValue.of(2, 0));
		INSTANCE.setProperty(1913, BooleanValue.FALSE);
		INSTANCE.setProperty(1914, BooleanValue.FALSE);
		INSTANCE.setProperty(1915, EnumProperty.of(TextBodyEnums.AnchorPoint.TOP_LEFT));
		INSTANCE.setProperty(1916, BooleanValue.FALSE);
		INSTANCE.setProperty(1917, BooleanValue.FALSE);
		INSTANCE.setProperty(1918, BooleanValue.FALSE);
		INSTANCE.setProperty(1919, EnumProperty.of(TextBodyEnums.AutoFitType.ShapeFix));
		INSTANCE.setProperty(1920, IntValue.ONE_HUNDRED_PERCENT);
		INSTANCE.setProperty(1921, IntValue.ONE_HUNDRED_PERCENT);
	}

	@Override
	public final boolean accepts(int propertyId, PropertyValue value) {
		Class<? extends PropertyValue> type = TYPES_BY_ID.get(propertyId);
		// Ids outside the table give a null type and are rejected. A null value fails isInstance
		// and is rejected too.
		return type != null && type.isInstance(value);
	}
}
