/*
 * Holds a whole number whose sign execute flips in place; Integer.MIN_VALUE stays unchanged
 * because its negation overflows.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * Intermediate code of a whole number; execute applies a leading minus sign.
 */
public final class IntegerValue extends Value<Integer> {
	private int value;

	public IntegerValue(int value) {
		this.value = value;
	}

	@Override
	public final Integer getValue() {
		return value;
	}

	@Override
	public final void execute() {
		value = -value;
	}
}
