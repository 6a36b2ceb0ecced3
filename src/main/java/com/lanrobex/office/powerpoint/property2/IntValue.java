/*
 * An int-valued property with a shared zero instance and a constant holding 100000.
 */
package com.lanrobex.office.powerpoint.property2;

public class IntValue implements PropertyValue {
	
	public static final IntValue ZERO = new IntValue(0);
	
	public static final IntValue ONE_HUNDRED_PERCENT = new IntValue(100 * 1000);

	private int value;

	public IntValue(int val) {
		this.value = val;
	}

	/**
	 * of(0) returns the shared ZERO, while any other value, such as 50000, gets a new object on
	 * each call.
	 */
	public static IntValue of(int val) {
		if (val == 0) {
			return ZERO;
		} else {
			return new IntValue(val);
		}
	}

	@Override
	public final boolean matches(PropertyValue other) {
		return false;
	}

	public final int getValue() {
		return value;
	}
}
