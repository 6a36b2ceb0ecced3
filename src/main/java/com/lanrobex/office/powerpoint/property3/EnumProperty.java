/*
 * Enum property whose default is given to of, so get returns that default when the stored value is
 * null.
 */
package com.lanrobex.office.powerpoint.property3;

import javax.annotation.Nullable;

public final class EnumProperty<T extends Enum<T>> extends AbstractPropertyValue<T> {

	private EnumProperty(T value, T defaultValue) {
		super(value, defaultValue);
	}

	@Override
	protected T getDefaultValue() {
		// Reached only through superclass constructors that call it; the two-argument constructor
		// used here does not.
		throw new IllegalStateException();
	}

	public static <T extends Enum<T>> EnumProperty<T> of(@Nullable T value, T defaultValue) {
		return new EnumProperty<T>(value, defaultValue);
	}
	
}
