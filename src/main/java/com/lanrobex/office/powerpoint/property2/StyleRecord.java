/*
 * Base for style records stored as property values, with a shallow clone through copy.
 */
package com.lanrobex.office.powerpoint.property2;

import java.io.Serializable;

public abstract class StyleRecord extends PropertyStore implements Serializable, Cloneable {

	static {
		// Runs once when the class is initialized, naming ids 0, 1 and 2 in the shared registry.
		PropertyRegistry propertyRegistry = PropertyRegistry.getInstance();

		propertyRegistry.register(0, "StyleId");
		propertyRegistry.register(1, "SimpleUnknownData");
		propertyRegistry.register(2, "UnknownDataProperties");
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	public StyleRecord copy() {
		try {
			// Object.clone makes a shallow copy, so fields still share their referenced objects.
			// On any exception the stack trace is printed and null is returned.
			return (StyleRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		};
		return null;
	}
}
