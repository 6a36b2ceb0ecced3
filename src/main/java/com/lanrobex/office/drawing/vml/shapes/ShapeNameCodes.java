/*
 * nameFor relies on ShapeType.forId for the lookup and finds the COMPAT codes by a linear scan;
 * normalize turns a name into the key form used by the shape tables.
 */
package com.lanrobex.office.drawing.vml.shapes;

import org.apache.poi.sl.usermodel.ShapeType;

/**
 * Names the preset geometry of a binary or VML shape type code. The types whose old geometry
 * differs from the preset of the same name get the preset name with "Compat" added; a type with
 * no preset is drawn as a rectangle.
 */
public final class ShapeNameCodes {
	private static final int[] COMPAT = { 8, 19, 76, 83, 89, 90, 91, 95, 99, 101, 178, 179, 180, 181, 182 };

	private ShapeNameCodes() {
	}

	public static String nameFor(short code) {
		ShapeType type;
		try {
			type = ShapeType.forId(code, false);
		} catch (IllegalArgumentException e) {
			return "rect"; // not a shape type code
		}
		for (int c : COMPAT) {
			if (c == code) {
				String name = type.getOoxmlName();
				// In the Compat case the native name is used when there is no OOXML name, whereas
				// the general case below falls back to "rect".
				return (name != null ? name : type.nativeName) + "Compat";
			}
		}
		String name = type.getOoxmlName();
		return name != null ? name : "rect";
	}

	/** The name as the shape tables key it: first letter in upper case. */
	public static String normalize(String name) {
		if (name == null || name.isEmpty())
			return name;
		// For example, "rect" becomes "Rect"; null and the empty string are returned unchanged.
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}
}
