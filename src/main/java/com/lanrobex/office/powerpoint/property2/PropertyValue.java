package com.lanrobex.office.powerpoint.property2;

import java.io.Serializable;

/**
 * Base type of every property value; values are Serializable so containers holding them can be
 * serialized.
 */
public interface PropertyValue extends Serializable {
	
	/**
	 * Shared marker for an unset property.
	 */
	PropertyValue EMPTY = new NullValue();
	
	boolean matches(PropertyValue other);
}
