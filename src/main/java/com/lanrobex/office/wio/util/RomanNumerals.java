/*
 * Converts an int to lowercase roman numerals by greedy subtraction over paired value and symbol
 * tables, largest value first.
 */
package com.lanrobex.office.wio.util;

/**
 * Lowercase roman numerals for list numbers.
 */
public final class RomanNumerals {
	private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
	private static final String[] SYMBOLS = { "m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv",
			"i" };

	private RomanNumerals() {
	}

	/**
	 * Zero and negative numbers have no roman form and give an empty string.
	 */
	public static String toRoman(int number) {
		StringBuilder sb = new StringBuilder();
		int rest = number;
		// For 14, the 10 gives x and the rest of 4 gives iv, so the result is xiv. Subtractive
		// pairs such as cm are table entries.
		for (int i = 0; i < VALUES.length && rest > 0; i++) {
			while (rest >= VALUES[i]) {
				sb.append(SYMBOLS[i]);
				rest -= VALUES[i];
			}
		}
		return sb.toString();
	}
}
