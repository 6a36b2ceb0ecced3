/*
 * Holds one int made through create and read through get; the final field means it never changes
 * after construction.
 */
package com.lanrobex.office.powerpoint.value;

/**
 * A fixed int setting, such as an axis's major or minor size.
 */
public final class IntValue {
	private final int value;

	private IntValue(int value) {
		this.value = value;
	}

	public static IntValue create(int value) {
		return new IntValue(value);
	}

	public int get() {
		return value;
	}
}
