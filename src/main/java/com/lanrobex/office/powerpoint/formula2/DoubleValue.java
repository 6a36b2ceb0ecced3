/*
 * Holds a decimal number for the formula code; each execute call flips its sign in place, so two
 * calls restore it.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * Intermediate code of a decimal number; execute applies a leading minus sign.
 */
public final class DoubleValue extends Value<Double> {
	private double value;

	public DoubleValue(double value) {
		this.value = value;
	}

	@Override
	public final Double getValue() {
		return value;
	}

	@Override
	public final void execute() {
		value = -value;
	}
}
