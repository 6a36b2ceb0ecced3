/*
 * Parses an inline style string of semicolon-separated name:value pairs into a map, once, in the
 * constructor, and lets callers read single entries by name through the getters. A getter returns
 * null when its name was absent from the string or had no value.
 */
package com.lanrobex.office.wio.convert;

import java.util.HashMap;
import java.util.Map;

public final class FrameProperties {

	/**
	 * Filled by parseStyle; keys are the raw text before the first colon, and names in the style
	 * that are not in the known list are kept too.
	 */
	private Map<String, String> properties;

	public FrameProperties(String style) {

		parseStyle(style);
	}

	private void parseStyle(String style) {

		// A null style throws NullPointerException here; an empty style yields one empty entry and
		// stores nothing.
		String[] s1 = style.split(";");
		String[] names = { "flip", "rotation", "left", "top", "width", "height", "margin-top", "margin-bottom", "margin-left", "margin-right", "position", "visibility", "mso-position-horizontal", "mso-position-horizontal-relative", "mso-position-vertical", "mso-position-vertical-relative",
				"mso-wrap-distance-top", "mso-wrap-distance-bottom", "mso-wrap-distance-left", "mso-wrap-distance-right", "mso-wrap-edited", "mso-wrap-style", "z-index", "direction", "layout-flow", "mso-direction-alt", "mso-fit-shape-to-text", "mso-fit-text-to-shape", "mso-layout-flow-alt",
				"mso-next-textbox", "mso-rotate", "mso-text-scale", "mso-text-shadow", "font", "font-family", "font-size", "font-style", "font-variant", "font-weight", "text-decoration", "v-rotate-letters", "v-same-letter-heights", "v-text-align", "v-text-kern", "v-text-reverse",
				"v-text-spacing-mode", "v-text-spacing", "v-text-anchor", "rotat-eletters", "same-letter-heights", "text-align", "text-kern", "text-reverse", "text-spacing-mode", "text-spacing", "text-anchor" };

		// Each known name is seeded with null; map.get would return null for these names anyway,
		// so the seeding only makes the keys present.
		properties = new HashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			properties.put(names[i], null);
		}
		for (int j = 0; j < s1.length; j++) {
			String[] s2 = s1[j].split(":");
			// Only the first two parts are used and nothing is trimmed: "left:10pt;top: 5pt" gives
			// left "10pt" and top " 5pt", "a:b:c" stores "b", and an entry with no colon is
			// dropped. A later duplicate name overwrites an earlier one.
			if (s2.length > 1) {
				properties.put(s2[0], s2[1]);
			}
		}
	}

	public final String getFlip() {
		return properties.get("flip");

	}

	public final String getRotation() {
		return properties.get("rotation");
	}

	public final String getLeft() {
		return properties.get("left");
	}

	public final String getTop() {
		return properties.get("top");
	}

	public final String getWidth() {
		return properties.get("width");

	}

	public final String getHeight() {
		return properties.get("height");
	}

	public final String getMarginTop() {
		return properties.get("margin-top");
	}

	public final String getMarginLeft() {
		return properties.get("margin-left");
	}

	public final String getMsoPositionHorizontal() {
		return properties.get("mso-position-horizontal");
	}

	public final String getMsoPositionHorizontalRelative() {
		return properties.get("mso-position-horizontal-relative");
	}

	public final String getMsoPositionVertical() {
		return properties.get("mso-position-vertical");
	}

	public final String getMsoPositionVerticalRelative() {
		return properties.get("mso-position-vertical-relative");
	}

	public final String getMsoWrapDistanceTop() {
		return properties.get("mso-wrap-distance-top");
	}

	public final String getMsoWrapDistanceBottom() {
		return properties.get("mso-wrap-distance-bottom");
	}

	public final String getMsoWrapDistanceLeft() {
		return properties.get("mso-wrap-distance-left");
	}

	public final String getMsoWrapDistanceRight() {
		return properties.get("mso-wrap-distance-right");
	}

	public final String getZIndex() {
		return properties.get("z-index");
	}
}
