/*
 * Parses text via Double.valueOf; null throws NullPointerException, malformed text
 * NumberFormatException.
 */
package com.lanrobex.office.model.converter;

public final class DoubleConverter extends AbstractConverter<Double> {
	@Override
	public final Double convert(String value) {
		return Double.valueOf(value);
	}
}
