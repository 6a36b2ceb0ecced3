/*
 * Typed read helpers over the abstract lookup(id). findProperty turns the PropertyValue.nullValue
 * sentinel into null. Each getter returns its default on null and otherwise casts the value to the
 * expected type.
 */
package com.lanrobex.office.wio.docmodel.base;

/**
 * Simple base class for accessing property values
 */
public abstract class PropertyAccessor{

	/**
	 * Can be overridden, unlike findProperty, which keeps the sentinel rule fixed for every
	 * subclass.
	 */
	public PropertyValue getProperty(int id) {
		return findProperty(id);
	}

	public final PropertyValue findProperty(int id) {
		PropertyValue ret = lookup(id);
		return ret == PropertyValue.nullValue ? null : ret;
	}

	public final boolean getBooleanProperty(int id, boolean defaultValue) {
		// reads the property for the given id
		PropertyValue p = findProperty(id);
		if (p == null) {
			return defaultValue;
		} else {
			// A stored value of another type throws ClassCastException instead of returning the
			// default.
			return ((BooleanValue) p).getValue();
		}
	}

	public final int getIntProperty(int id, int defaultValue) {
		PropertyValue p = findProperty(id);
		if (p == null) {
			return defaultValue;
		} else {
			return ((IntProperty) p).getValue();
		}
	}

	public final String getStringProperty(int id, String defaultValue) {
		PropertyValue p = findProperty(id);
		if (p == null) {
			return defaultValue;
		} else {
			return ((StringValue) p).getValue();
		}
	}

	public abstract PropertyValue lookup(int id);
}
