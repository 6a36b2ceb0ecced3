/*
 * Wraps one enum constant as a property value; copy and clone make a new wrapper around the same
 * constant, and matches compares the constants themselves.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.PropertyValue;

public final class EnumProperty<E extends Enum<E>> extends PropertyValue {
	protected E value;
	
	public EnumProperty(E value) {
		this.value = value;
	}
	
	public static <T extends Enum<T>> EnumProperty<T> of(T value) {
		return new EnumProperty<T>(value);
	}
	
	@Override
	public final Object clone() throws CloneNotSupportedException {
		return this.copy();
	}
	
	@Override
	public final boolean matches(PropertyValue otherValue) {
		// True only for the same constant; a null constant on either side makes compareTo throw.
		return otherValue instanceof EnumProperty
				&& value.compareTo(((EnumProperty<E>)otherValue).value) == 0;
	}

	@Override
	public final String toString() {
		return value.toString();
	}
	
	public final E getValue() {
		return value;
	}
	
	public final EnumProperty<E> copy() throws CloneNotSupportedException {
		return EnumProperty.of(value);
	}
}
