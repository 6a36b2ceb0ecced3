/*
 * Holds a fixed truth value for the formula code; unlike the number values it cannot be negated,
 * so it never changes after construction.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * Intermediate code of a truth value ("T" or "F").
 */
public final class BooleanValue extends Value<Boolean> {
	private final boolean value;

	public BooleanValue(boolean value) {
		this.value = value;
	}

	@Override
	public final Boolean getValue() {
		return value;
	}

	@Override
	public final void execute() {
		// A truth value has no sign, so a minus sign in front of it fails here.
		throw new UnsupportedOperationException();
	}
}
