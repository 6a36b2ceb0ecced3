/*
 * Holds one short, which is zero unless given to the constructor.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class ShortValue {
	short value;

	public ShortValue() {
	}

	public ShortValue(final short v) {
		this.value = v;
	}
}
