/*
 * Reads properties by id, turning the EMPTY sentinel into null and unwrapping IntValue2 values
 * with a default.
 */
package com.lanrobex.office.powerpoint.property2;

public abstract class PropertyStore {

	public abstract PropertyValue findProperty(int propertyId);

	public final PropertyValue getProperty(int id) {
		PropertyValue value = findProperty(id);
		return value == PropertyValue.EMPTY ? null : value;
	}

	public final int getInt(int id, int defaultValue) {
		PropertyValue value = getProperty(id);
		// Any other property type makes the cast throw ClassCastException.
		return value != null ? ((IntValue2) value).getValue() : defaultValue;
	}
}
