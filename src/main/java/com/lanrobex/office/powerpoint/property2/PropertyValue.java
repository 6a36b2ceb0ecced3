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

	/**
	 * Checks that containers apply before their own type table.
	 */
	final class ValueChecks {

		private ValueChecks() {
		}

		/**
		 * The explicit null value (EMPTY) may be stored under any id, to mark it as having no
		 * value.
		 */
		public static boolean isAlwaysAccepted(PropertyValue value) {
			return value instanceof NullValue;
		}
	}
}
