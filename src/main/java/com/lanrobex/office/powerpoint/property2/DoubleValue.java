/*
 * Double property value whose factory collapses values near zero into one shared ZERO instance.
 */
package com.lanrobex.office.powerpoint.property2;

public class DoubleValue implements PropertyValue {

	public static final DoubleValue ZERO = new DoubleValue(0.0);

	private double value;

	private DoubleValue(double value) {
		this.value = value;
	}

	public static DoubleValue of(double value) {
		// Values within ±0.00001 snap to ZERO, e.g. of(0.000005) returns ZERO, whose getValue is
		// 0.0.
		return -0.00001 <= value && value <= 0.00001 ? ZERO : new DoubleValue(value);
	}

	@Override
	public final boolean matches(PropertyValue other) {
		return other instanceof DoubleValue && value == ((DoubleValue) other).getValue();
	}

	public final double getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "D(" + value + ")";
	}
}
