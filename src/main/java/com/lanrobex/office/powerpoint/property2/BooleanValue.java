/*
 * Boolean property value held in one of two shared instances, compared by the flag it carries.
 */
package com.lanrobex.office.powerpoint.property2;

public class BooleanValue implements PropertyValue {

	public static final BooleanValue FALSE = new BooleanValue(false);

	public static final BooleanValue TRUE = new BooleanValue(true);

	private boolean booleanValue;

	private BooleanValue(boolean value) {
		this.booleanValue = value;
	}

	/**
	 * Always returns one of the two shared constants, so no new instance is created.
	 */
	public static BooleanValue of(boolean value) {
		return value ? TRUE : FALSE;
	}

	@Override
	public final boolean matches(PropertyValue other) {
		// A value of any other type never matches, even if it also holds a boolean.
		return other instanceof BooleanValue && booleanValue == ((BooleanValue) other).booleanValue;
	}

	public final boolean getBooleanValue() {
		return booleanValue;
	}

	@Override
	public String toString() {
		return booleanValue ? "TRUE" : "FALSE";
	}
}
