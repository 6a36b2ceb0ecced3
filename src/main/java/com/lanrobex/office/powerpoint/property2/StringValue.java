/*
 * A string property value. of maps the empty string to the shared EMPTY2 and creates a new object
 * for any other input, including null.
 */
package com.lanrobex.office.powerpoint.property2;

public class StringValue implements PropertyValue {
	
	public static final StringValue EMPTY2 = new StringValue("");
	
	private String value;

	public StringValue(String val) {
		this.value = val;
	}

	public static StringValue of(String val) {
		if ("".equals(val)) {
			return EMPTY2;
		} else {
			return new StringValue(val);
		}
	}

	@Override
	public final boolean matches(PropertyValue other) {
		if (other instanceof StringValue) {
			StringValue that = (StringValue) other;
			// compareTo returns zero exactly when the two strings are equal, so matching is
			// case-sensitive.
			return value.compareTo(that.value) == 0;
		} else {
			return false;
		}
	}
	
	public final String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return "String(" + value + ")";
	}
}
