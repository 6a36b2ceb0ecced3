package com.lanrobex.office.powerpoint.drawing;

import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.property2.ColorValue;

import javax.annotation.Nonnull;

/**
 * Returns the given color for the text color slot and delegates all other slots.
 */
public final class TextColorOverride implements ColorScheme {
	private ColorScheme delegate;
	private ColorValue overrideColor;

	/**
	 * Wraps another scheme so that TextColor resolves to a fixed color; stacks with other
	 * wrappers.
	 */
	public TextColorOverride(ColorScheme delegate, @Nonnull ColorValue overrideColor) {
		this.delegate = delegate;
		this.overrideColor = overrideColor;
	}

	@Override
	public ColorValue getColor(ThemeColorSlot name) {
		// Only TextColor is intercepted; every other slot, including StyleColor, goes to the
		// delegate.
		if (name == ThemeColorSlot.TextColor) {
			return overrideColor;
		} else {
			return delegate.getColor(name);
		}
	}
}
