/*
 * Wraps one mutable boolean made through create; set overwrites it in place, so every holder of
 * the same instance sees the change.
 */
package com.lanrobex.office.powerpoint.value;

/**
 * A boolean setting that a builder changes in place.
 */
public final class BoolValue {
	private boolean value;

	private BoolValue(boolean value) {
		this.value = value;
	}

	public static BoolValue create(boolean value) {
		return new BoolValue(value);
	}

	public void set(boolean value) {
		this.value = value;
	}
}
