/*
 * Parses decimal text via Short.valueOf; "32768" or other out-of-range, null or malformed text
 * throws NumberFormatException.
 */
package com.lanrobex.office.model.converter;

public final class ShortConverter extends AbstractConverter<Short> {
	@Override
	public final Short convert(String value) {
		return Short.valueOf(value);
	}
}
