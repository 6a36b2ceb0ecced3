package com.lanrobex.office.powerpoint.drawing;

import com.lanrobex.office.powerpoint.property2.ColorValue;

/**
 * The base interface for color scheme.
 */
public interface ColorScheme {

	/**
	 * Get the color in specified slot. This method must return some color even
	 * the corresponding slot is not defined.
	 * 
	 * @return The color in specified slot (Never null).
	 */
	ColorValue getColor(ThemeColorSlot name);

	/**
	 * Lets a mapping resolve its scheme on every lookup instead of holding a scheme directly.
	 */
	public static interface ColorSchemeHolder {

		ColorScheme getScheme();
	}

	/**
	 * Defines the color slot type.
	 */
	public enum ThemeColorSlot {
		Accent1, Accent2, Accent3, Accent4, Accent5, Accent6,

		Text1,
		Text2,
		Background1,
		Background2,

		Light1, Light2, Dark1, Dark2,

		/**
		 * StyleColor and TextColor are placeholders that the override wrappers replace with a
		 * concrete color.
		 */
		HyperlinkFollowed, Hyperlink,
		StyleColor,
		TextColor,
	}
}
