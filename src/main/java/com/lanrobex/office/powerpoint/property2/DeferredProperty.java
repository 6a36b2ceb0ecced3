/*
 * Wraps a ValueProvider so that a property value is computed from a PresentationContext only when
 * resolve is called. Instances come only from of, because the constructor is private.
 */
package com.lanrobex.office.powerpoint.property2;

import com.lanrobex.office.powerpoint.PresentationContext;

public class DeferredProperty<T extends PropertyValue> implements PropertyValue {
	
	private ValueProvider<T> source;

	private DeferredProperty(ValueProvider<T> source) {
		this.source = source;
	}

	public static <T extends PropertyValue> DeferredProperty<T> of(ValueProvider<T> source) {
		return new DeferredProperty<T>(source);
	}

	public final T resolve(PresentationContext context) {
		return source.resolve(context);
	}

	/**
	 * Two wrappers around one provider match, but wrappers around two separate ValueProvider.of
	 * calls on the same value do not.
	 */
	@Override
	public final boolean matches(PropertyValue other) {
		// providers cannot be compared by content, so identity is used
		return DeferredProperty.class.isInstance(other) && ((DeferredProperty<?>) other).source == this.source;
	}
}
