/*
 * Identity converter returning its input unchanged, null included, implementing Converter without
 * AbstractConverter.
 */
package com.lanrobex.office.model.converter;

public final class StringConverter implements Converter<String> {
	@Override
	public final String convert(String value) {
		return value;
	}
}
