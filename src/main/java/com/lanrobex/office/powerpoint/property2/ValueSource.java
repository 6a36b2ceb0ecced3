/*
 * Supplies a property value from a Drawing, possibly null, along with an optional fallback color.
 * of returns a source that hands back its captured value for any drawing and reports no fallback,
 * so callers of resolve and getFallback must handle null.
 */
package com.lanrobex.office.powerpoint.property2;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import com.lanrobex.office.powerpoint.drawing.model.Drawing;

public abstract class ValueSource<T extends PropertyValue> implements Serializable {
	
	public static <T extends PropertyValue> ValueSource<T> of(final T value) {
		return new ValueSource<T>() {
			@Nullable
            @Override
            public final T resolve(@Nonnull Drawing context) {
				return value;
			}

			@Override
			public final ColorValue getFallback() {
				return null;
			}
		};
	}
	
	@CheckForNull
	public abstract T resolve(@Nonnull Drawing context);

	@CheckForNull
	public abstract ColorValue getFallback();
}
