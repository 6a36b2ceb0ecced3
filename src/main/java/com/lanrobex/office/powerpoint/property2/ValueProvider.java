/*
 * Supplies a property value computed from a PresentationContext. of returns a provider that
 * ignores the context and always hands back the value it captured, and that value is serialized
 * along with the provider.
 */
package com.lanrobex.office.powerpoint.property2;

import com.lanrobex.office.powerpoint.PresentationContext;

import java.io.Serializable;

public abstract class ValueProvider<T extends PropertyValue> implements Serializable {
	
	public static <T extends PropertyValue> ValueProvider<T> of(final T value) {
		return new ValueProvider<T>() {
			@Override
            public final T resolve(PresentationContext context) {
				return value;
			}
		};
	}
	
	public abstract T resolve(PresentationContext context);
}
