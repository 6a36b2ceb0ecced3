/*
 * Wraps a StyleRecord as a property value, so a whole record can be stored under one property id
 * and compared by equality.
 */
package com.lanrobex.office.powerpoint.property2;

public class ContainerValue<T extends StyleRecord> implements PropertyValue {
	protected T value;

	public static <T extends StyleRecord> ContainerValue<T> of(T value) {
		return new ContainerValue<>(value);
	}

	public ContainerValue(T value) {
		this.value = value;
	}

	public final T getValue() {
		return value;
	}

	@Override
	public final boolean matches(PropertyValue other) {
		if (other instanceof ContainerValue) {
			ContainerValue otherContainer = (ContainerValue) other;
			// Compares the held records with equals, so the other container's record must not be
			// null. The type argument is not checked.
			return otherContainer.value.equals(this.value);
		}
		return false;
	}

	@Override
	public String toString() {
		return "[" + value.toString() + "]";
	}
}
