/*
 * Parses decimal text via Long.valueOf; null, malformed or out-of-range text throws
 * NumberFormatException.
 */
package com.lanrobex.office.model.converter;

public final class LongConverter extends AbstractConverter<Long> {
	@Override
	public final Long convert(String value) {
		return Long.valueOf(value);
	}
}
