package com.lanrobex.office.model.converter;

public final class BooleanConverter extends AbstractConverter<Boolean> {
	@Override
	public final Boolean convert(String value) {
		// "true" in any case or "1" is true, anything else false.
		return "true".equalsIgnoreCase(value) || "1".equals(value);
	}
}
