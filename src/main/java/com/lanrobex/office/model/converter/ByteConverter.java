/*
 * Parses decimal text via Byte.valueOf; null, non-numeric or out-of-range text such as "128"
 * throws NumberFormatException.
 */
package com.lanrobex.office.model.converter;

public final class ByteConverter extends AbstractConverter<Byte> {
	@Override
	public final Byte convert(String value) {
		return Byte.valueOf(value);
	}
}
