/*
 * Final holder class that groups the stroke enums: pen alignment, line join, line cap, and the
 * arrowhead's style, length and width. Each enum carries no data beyond its constants.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public final class LineStyles {

	public static enum PenAlignment {
		CENTER,
		INSET;
	}

	public static enum LineJoin {
		Round,
		Bevel,
		Miter;
	}

	public static enum LineCap {

		/**
		 * Flat cap.
		 */
		Flat,

		/**
		 * Round cap.
		 */
		Round,

		/**
		 * Square cap.
		 */
		Square;
	}

	public static enum ArrowLength {
		Small,
		Medium,
		Large;
	}

	public static enum ArrowHead {
		NONE,
		TRIANGLE,
		STEALTH,
		DIAMOND,
		OVAL,
		ARROW;
	}

	public static enum ArrowWidth {
		Small,
		Medium,
		Large;
	}

}
