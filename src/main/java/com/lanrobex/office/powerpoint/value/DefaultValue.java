/*
 * Pairs an optional value with a fixed fallback, and set(null) clears the value so that get
 * returns the fallback again.
 */
package com.lanrobex.office.powerpoint.value;

import javax.annotation.Nullable;

/**
 * A setting that may be unset (null); get then returns the default it was created with.
 */
public final class DefaultValue<T> {
	@Nullable
	private T value;
	private final T defaultValue;

	private DefaultValue(@Nullable T value, T defaultValue) {
		this.value = value;
		this.defaultValue = defaultValue;
	}

	public static <T> DefaultValue<T> create(@Nullable T value, T defaultValue) {
		return new DefaultValue<T>(value, defaultValue);
	}

	public void set(@Nullable T value) {
		this.value = value;
	}

	public T get() {
		// A null default is accepted, so get returns null when both are null.
		return value != null ? value : defaultValue;
	}
}
