/*
 * Parses text via Float.valueOf; null throws NullPointerException, malformed text
 * NumberFormatException.
 */
package com.lanrobex.office.model.converter;

public final class FloatConverter extends AbstractConverter<Float> {
	@Override
	public final Float convert(String value) {
		return Float.valueOf(value);
	}
}
