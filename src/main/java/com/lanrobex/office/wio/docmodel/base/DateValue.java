/*
 * Calendar-backed date property value. The constructor asserts a non-null calendar, matches
 * compares instants through Calendar.compareTo, and toString prints the Date form.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.util.Calendar;

import javax.annotation.Nonnull;

import junit.framework.Assert;

/**
 * Date value. (immutable)
 */
public final class DateValue extends PropertyValue {
	protected Calendar value;

	public DateValue(@Nonnull Calendar value) {
		Assert.assertNotNull(value);
		this.value = value;
	}

	@Override
	public boolean matches(PropertyValue other) {
		return other instanceof DateValue && value.compareTo(((DateValue) other).value) == 0;
	}

	@Override
	public String toString() {
		return value.getTime().toString();
	}
}
