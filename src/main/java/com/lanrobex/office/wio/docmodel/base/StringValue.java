/*
 * Immutable string property value. The constructor asserts non-null, matches compares the text
 * with compareTo, and copy and clone build a new StringValue around a new String with the same
 * characters.
 */
package com.lanrobex.office.wio.docmodel.base;

import javax.annotation.Nonnull;

import junit.framework.Assert;

/**
 * String value. (immutable)
 */
public final class StringValue extends PropertyValue {
	private String value;

	public StringValue(@Nonnull String value) {
		Assert.assertNotNull(value);
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean matches(PropertyValue other) {
		return other instanceof StringValue
				&& value.compareTo(((StringValue) other).value) == 0;
	}

	@Override
	public String toString() {
		return "S(" + value + ")";
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public StringValue copy() throws CloneNotSupportedException {
		String str = new String(value);
		return new StringValue(str);
	}
}
