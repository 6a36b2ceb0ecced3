/*
 * Holds a count and an int array of that size.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class IntArray {
	int count;
	int[] values;

	public IntArray() {
		this.count = 0;
		this.values = new int[0];
	}

	public IntArray(final int c, final int[] values) {
		this.count = c;
		// Copies the first c values into a new array, so values must have at least c elements or
		// arraycopy throws.
		System.arraycopy(values, 0, this.values = new int[c], 0, c);
	}
}
