/*
 * IntValue2 subclass whose factory reuses ZERO2 for zero. Ids typed for IntValue2 accept it as
 * well.
 */
package com.lanrobex.office.powerpoint.property2;

public class ZeroIntValue extends IntValue2 {

	public static final ZeroIntValue ZERO2 = new ZeroIntValue(0);

	public static ZeroIntValue of2(int value) {
		if (value == 0) {
			return ZERO2;
		} else {
			return new ZeroIntValue(value);
		}
	}

	public ZeroIntValue(int value) {
		super(value);
	}
}
