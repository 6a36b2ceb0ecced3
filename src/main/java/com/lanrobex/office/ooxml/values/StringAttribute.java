/*
 * Keeps attribute text exactly as given, with no trimming or checks. Parsing null clears the
 * value, so isNull reports true again.
 */
package com.lanrobex.office.ooxml.values;

/**
 * A text attribute value. The value stays null until a parse.
 */
public final class StringAttribute {
	private String value;

	public StringAttribute() {
	}

	public StringAttribute(String text) {
		parse(text);
	}

	public void parse(String text) {
		value = text;
	}

	public String getValue() {
		return value;
	}

	public boolean isNull() {
		return value == null;
	}
}
