/*
 * A property value made of a name and an optional map from attribute names to doubles.
 */
package com.lanrobex.office.powerpoint.property2;

import java.util.Map;

import javax.annotation.CheckForNull;

public class LabeledValue implements PropertyValue {
	
	private String name;
	private Map<String, Double> attributes;

	/**
	 * Leaves attributes null, which is why getAttributes is marked CheckForNull.
	 */
	public LabeledValue(String name) {
		this.name = name;
	}

	public LabeledValue(String name, Map<String, Double> attrs) {
		this.name = name;
		this.attributes = attrs;
	}

	@CheckForNull
	public final Map<String, Double> getAttributes() {
		return attributes;
	}

	public final String getName() {
		return name;
	}

	/**
	 * The names are compared with String.equals, so matching is case-sensitive: "a" does not match
	 * "A".
	 */
	@Override
	public final boolean matches(PropertyValue other) {
		if (LabeledValue.class.isInstance(other)) {
			LabeledValue otherVal = (LabeledValue) other;
			// attributes are not compared
			return name.equals(otherVal.name);
		} else {
			return false;
		}
	}
}
