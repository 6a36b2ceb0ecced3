/*
 * Pair of shorts given through the constructor; getSchemeType returns the first and getStartAt the
 * second.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class ShortPairImmutable {
	short first;
	short second;

	public ShortPairImmutable() {
	}

	public ShortPairImmutable(final short first, final short second) {
		this.first = first;
		this.second = second;
	}

	public final short getSchemeType() {
		return this.first;
	}

	public final short getStartAt() {
		return this.second;
	}
}
