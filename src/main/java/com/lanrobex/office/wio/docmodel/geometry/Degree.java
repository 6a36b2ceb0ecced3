/*
 * Wraps an int angle as a property; of and copy reuse one shared ZERO instance when the value is
 * zero.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.IntProperty;

public final class Degree extends IntProperty {
	public static final Degree ZERO = new Degree(0);

	public Degree(int value) {
		super(value);
	}
	
	public static Degree of(int value) {
		if (value == 0) {
			return ZERO;
		}
		return new Degree(value);
	}
	
	@Override
	public final String toString() {
		// Integer division truncates, so a stored 90000 prints as Degree(1°).
		return "Degree(" + this.value / 60000 + "°)";
	}
	
	@Override
	public final Degree copy() throws CloneNotSupportedException {
		return Degree.of(this.value);
	}
}
