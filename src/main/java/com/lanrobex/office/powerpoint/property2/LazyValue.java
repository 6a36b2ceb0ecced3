/*
 * Property value that defers its real value to a ValueSource, computed against a Drawing on
 * demand.
 */
package com.lanrobex.office.powerpoint.property2;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;

public class LazyValue<T extends PropertyValue> implements PropertyValue {

	public static <T extends PropertyValue> LazyValue<T> of(ValueSource<T> provider) {
		return new LazyValue<>(provider);
	}

	private ValueSource<T> provider;

	private LazyValue(ValueSource<T> provider) {
		this.provider = provider;
	}

	public final T resolve(Drawing drawing) {
		// Calls the provider on every call, and nothing is cached here.
		return provider.resolve(drawing);
	}

	@Override
	public final boolean matches(PropertyValue other) {
		// Two lazy values match only when they share the same provider object.
		return LazyValue.class.isInstance(other) && ((LazyValue) other).provider == provider;
	}
}
