/*
 * Holds an optional value; get walks the parent chain to the first non-null value, or returns null
 * when none holds one.
 */
package com.lanrobex.office.powerpoint.view;

public final class FallbackValue<T> {

	FallbackValue<T> parent;

	private T value;

	public FallbackValue(T value) {
		this.value = value;
	}

	public final T get() {
		FallbackValue<T> ptr = this;

		while (ptr.value == null) {
			if (ptr.parent == null)
				return null;

			ptr = ptr.parent;
		}

		return ptr.value;
	}
}
