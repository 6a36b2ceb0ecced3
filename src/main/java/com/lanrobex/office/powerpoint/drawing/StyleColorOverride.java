/*
 * Lets callers resolve StyleColor to a chosen color over any scheme; a bare ThemeColorScheme would
 * answer that slot with black and log a warning.
 */
package com.lanrobex.office.powerpoint.drawing;

import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.property2.ColorValue;

import javax.annotation.Nonnull;

/**
 * Returns the given color for the style color slot and delegates all other slots.
 */
public final class StyleColorOverride implements ColorScheme {

	private ColorScheme delegate;
	private ColorValue overrideColor;

	public StyleColorOverride(ColorScheme delegate, @Nonnull ColorValue overrideColor) {
		this.delegate = delegate;
		this.overrideColor = overrideColor;
	}

	@Override
	public ColorValue getColor(ThemeColorSlot name) {
		// A null name fails this test and goes to the delegate.
		if (name == ThemeColorSlot.StyleColor) {
			return overrideColor;
		} else {
			return delegate.getColor(name);
		}
	}
}
