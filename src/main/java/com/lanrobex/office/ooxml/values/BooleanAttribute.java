/*
 * Parses on/off attribute text into a three-state Boolean, where null means nothing has been
 * parsed yet. parseBoolean wraps a throwaway instance for callers that need a plain boolean.
 */
package com.lanrobex.office.ooxml.values;

import com.lanrobex.office.ooxml.UnexpectedElementException;

/**
 * An xsd:boolean (ST_OnOff) attribute value: "true", "1" and "on" are true, "false", "0" and "off"
 * are false. The value stays null until a parse succeeds.
 */
public final class BooleanAttribute {
	private Boolean value;

	public void parse(String text) throws UnexpectedElementException {
		// An on/off element without a value means on, as <w:b/> does.
		if (text == null) {
			value = Boolean.TRUE;
			return;
		}
		// Matching is exact and case-sensitive, so text such as True or a padded 1 throws.
		if (text.equals("true") || text.equals("1") || text.equals("on")) {
			value = Boolean.TRUE;
		} else if (text.equals("false") || text.equals("0") || text.equals("off")) {
			value = Boolean.FALSE;
		} else {
			throw new UnexpectedElementException("not a boolean: " + text);
		}
	}

	public static boolean parseBoolean(String text) throws UnexpectedElementException {
		BooleanAttribute attribute = new BooleanAttribute();
		attribute.parse(text);
		// getValue cannot be null here, because parse either set a value or threw; a null text
		// gives true.
		return attribute.getValue().booleanValue();
	}

	public Boolean getValue() {
		return value;
	}

	public boolean isNull() {
		return value == null;
	}
}
