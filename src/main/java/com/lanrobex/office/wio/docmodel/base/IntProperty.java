package com.lanrobex.office.wio.docmodel.base;

import javax.annotation.Nullable;

public class IntProperty extends PropertyValue {

	public static final IntProperty ZERO = new IntProperty(0);

	public int value;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public static IntProperty valueOf(int value) {
		// Zero always returns the shared ZERO instance. Any other value allocates a new object.
		return value == 0 ? ZERO : new IntProperty(value);
	}

	public IntProperty(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	@Override
	public boolean matches(@Nullable PropertyValue other) {
		return (other instanceof IntProperty) && (value == ((IntProperty) other).value);
	}
	
	@Override
	public String toString() {
		return "I(" + value + ")";
	}
	
	/**
	 * For a plain IntProperty, delegates to valueOf, so the copy of a zero value is ZERO itself rather than a new object.
	 * Subclass instances are cloned field by field so that their runtime type is kept.
	 */
	public IntProperty copy() throws CloneNotSupportedException {
		if (getClass() != IntProperty.class) {
			return (IntProperty) super.clone();
		}
		return valueOf(value);
	}

}
