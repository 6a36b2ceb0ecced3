/*
 * Groups line drawing enums: pen alignment, arrow head shape, join and cap types, plus arrow width
 * and length. Each width and length constant carries a fixed float size; for example, Medium width
 * is 3.5.
 */
package com.lanrobex.office.powerpoint.style.enums;

public final class LineStyles {

	public enum PenAlignment {
		CENTER,

		INSET,
	}

	public enum ArrowHeadType {
		NONE,
		TRIANGLE,
		STEALTH,
		DIAMOND,
		OVAL,
		ARROW;
	}

	public enum ArrowWidth {
		Small(2.5f),
		Medium(3.5f),
		Large(5f);

		ArrowWidth(float value) {
			size = value;
		}

		public final float size;
	}

	public enum ArrowLength {
		Small(2f),
		Medium(3f),
		Large(4.5f);

		ArrowLength(float value) {
			size = value;
		}

		public final float size;

	}

	public enum LineJoinType {
		Round,
		Bevel,
		Miter,
	}


	public enum LineCapType {
		Flat,
		Round,
		Square,

	}
}
