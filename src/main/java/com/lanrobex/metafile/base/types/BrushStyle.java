/*
 * Maps brush style codes read from records to constants by a linear search over the ten values.
 */
package com.lanrobex.metafile.base.types;

/**
 * Brush styles of LogBrush objects.
 */
public enum BrushStyle {
	BS_SOLID(0), BS_NULL(1), BS_HATCHED(2), BS_PATTERN(3), BS_INDEXED(4), BS_DIBPATTERN(5),
	BS_DIBPATTERNPT(6), BS_PATTERN8X8(7), BS_DIBPATTERN8X8(8), BS_MONOPATTERN(9);

	/**
	 * The record code each constant matches; BS_SOLID and BS_NULL agree with the int constants in
	 * LogBrush.
	 */
	private final int value;

	BrushStyle(int value) {
		this.value = value;
	}

	/** Returns the style for a record value, or null for an unknown one. */
	public static BrushStyle fromValue(int value) {
		for (BrushStyle s : values()) {
			if (s.value == value) {
				return s;
			}
		}
		return null;
	}
}
