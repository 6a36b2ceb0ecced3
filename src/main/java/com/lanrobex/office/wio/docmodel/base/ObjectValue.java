/*
 * Property value wrapping a BasePropertySet; matches delegates to the wrapped set's equals, and
 * toString wraps the set's own text in brackets.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Object value.
 */
public class ObjectValue extends PropertyValue {
	protected BasePropertySet value;

	public ObjectValue(BasePropertySet value) {
		this.value = value;
	}

	@Override
	public boolean matches(PropertyValue other) {
		return other instanceof ObjectValue ? value
				.equals(((ObjectValue) other).value) : false;
	}

	public BasePropertySet getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "[" + value.toString() + "]";
	}
}
