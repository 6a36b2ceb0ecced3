/*
 * Pair of shorts; getPosition returns the first and getAlignment the second, and both fields are
 * publicly writable.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class ShortPair {
	public short first;
	public short second;

	public ShortPair() {
	}

	public ShortPair(final short first, final short second) {
		this.first = first;
		this.second = second;
	}

	public final short getPosition() {
		return this.first;
	}

	public final short getAlignment() {
		return this.second;
	}
}
