package com.lanrobex.office.powerpoint.property3;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A wrapper class for values that falls back to a default value
 * when no value is set.
 */
public abstract class AbstractPropertyValue<T extends Serializable> implements PropertyValue {

	protected T value;
	private T defaultValue;

	protected AbstractPropertyValue() {
		// Called from the constructor before subclass fields are set, so overrides must not depend
		// on them.
		this.defaultValue = getDefaultValue();
	}

	protected AbstractPropertyValue(T value) {
		this.value = value;
		this.defaultValue = getDefaultValue();
	}

	protected abstract T getDefaultValue();

	public final void set(T t) {
		value = t;
	}

	@Nonnull
	public final T get() {
		return value != null ? value : defaultValue;
	}
	
	/**
	 * Skips getDefaultValue, which EnumProperty needs because its override throws.
	 */
	protected AbstractPropertyValue(T value, T defaultValue) {
		this.value = value;
		this.defaultValue = defaultValue;
	}
}
