/*
 * Parses integer attribute text into an Integer, where null means absent. Parsing null clears any
 * value parsed earlier.
 */
package com.lanrobex.office.ooxml.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;

/**
 * An integer attribute value. The value stays null until a parse succeeds.
 */
public final class IntAttribute {
	private Integer value;

	public IntAttribute() {
	}

	public IntAttribute(String text) throws UnexpectedElementException {
		parse(text);
	}

	public boolean isNull() {
		return value == null;
	}

	public void parse(String text) throws UnexpectedElementException {
		// An element without the attribute leaves the value unset (isNull).
		if (text == null) {
			value = null;
			return;
		}
		try {
			// Surrounding whitespace is trimmed first, so " 12 " gives 12. Non-numeric or
			// out-of-range text is rethrown as UnexpectedElementException.
			value = Integer.valueOf(text.trim());
		} catch (NumberFormatException e) {
			throw new UnexpectedElementException(e);
		}
	}

	public Integer getValue() {
		return value;
	}
}
