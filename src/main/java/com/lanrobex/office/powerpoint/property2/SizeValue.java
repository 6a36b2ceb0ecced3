/*
 * Size property value tagged with a unit type code. The factory hands back shared instances for
 * auto and zero-EMU sizes.
 */
package com.lanrobex.office.powerpoint.property2;

import com.google.common.base.Preconditions;

public class SizeValue implements PropertyValue {

	public static final SizeValue AUTO = new SizeValue(4, 0);

	public static final SizeValue ZERO_EMU = new SizeValue(2, 0);

	/**
	 * DEFAULT is a separate object from ZERO_EMU. Both still match each other by type and value.
	 */
	public static final SizeValue DEFAULT = new SizeValue(2, 0);

	/**
	 * 1:promils 2:emu 3:points 4:auto.
	 */
	private int type;

	/**
	 * 值，如果是auto则为0。
	 */
	private int value;

	public static SizeValue of(int type, int value) {
		// Type 4 always yields AUTO whatever value is passed, e.g. of(4, 500) returns AUTO with
		// value 0. The pair (2, 0) yields ZERO_EMU.
		return type == 4 ? AUTO : (type == 2 && value == 0 ? ZERO_EMU : new SizeValue(type, value));
	}

	private SizeValue(int type, int value) {
		this.type = type;
		this.value = value;
	}

	@Override
	public final boolean matches(PropertyValue other) {
		if (other instanceof SizeValue) {
			SizeValue otherSize = (SizeValue) other;
			if (type == otherSize.type && value == otherSize.value) {
				return true;
			}
		}
		return false;
	}

	public final int getType() {
		// Reading the type or value of an auto size throws IllegalStateException.
		Preconditions.checkState(type != 4);
		return type;
	}

	public final int getValue() {
		Preconditions.checkState(type != 4);
		return value;
	}

	@Override
	public String toString() {
		// Any type code other than 1, 2 or 3 is printed with the AUTO label.
		if (type == 1) {
			return "Width: PROMILS value " + value;
		} else if (type == 2) {
			return "Width: EMUS value " + value;
		} else if (type == 3) {
			return "Width: Point value " + value;
		} else {
			return "Width: AUTO value " + value;
		}
	}

	public final boolean isAuto() {
		return type == 4;
	}
}
