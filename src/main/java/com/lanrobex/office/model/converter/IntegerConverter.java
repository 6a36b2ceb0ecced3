/*
 * Parses decimal text via Integer.valueOf; null, malformed or out-of-range text throws
 * NumberFormatException.
 */
package com.lanrobex.office.model.converter;

public final class IntegerConverter extends AbstractConverter<Integer> {
	@Override
	public final Integer convert(String value) {
		return Integer.valueOf(value);
	}
}
