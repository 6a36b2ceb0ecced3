/*
 * Nests text body enums for text direction, overflow handling, autofit mode and anchor point, the
 * last offering six anchor constants.
 */
package com.lanrobex.office.powerpoint.style.enums;

public final class TextBodyEnums {
	public enum TextDirection {
		Horizontal,
		Vertical,
		Vertical270,
		EastAsianVertical,
		MongolianVerticl,
		WordArtVertical,
		WordArtVerticalRightToLeft,
	}

	public enum TextOverflow {
		Overflow,
		Clip,
		Ellipsis,
	}

	public enum AutoFitType {
		NoFix,
		NormalScaleFix,
		ShapeFix,
	}

	public enum AnchorPoint {
		TOP_LEFT, TOP_CENTER, CENTER_LEFT, CENTER, BOTTOM_LEFT, BOTTOM_CENTER,
	}
}
