/*
 * Highlight colors indexed 0 to 16, each a shared constant, with a parallel table of ARGB ints.
 * Index 0 means no highlight: rgbOf gives 0 for it, colorOf maps it to ColorValue.AUTO, and getRgb
 * rejects it. Instances come only from the constants, and fromIndex looks one up by its index.
 */
package com.lanrobex.office.wio.docmodel.base;

public final class HighlightColor extends IntProperty {

	/**
	 * Each position in this table equals the matching constant's index, so it has to stay aligned
	 * with VALUES.
	 */
	private static final int[] RGB_VALUES = { 0x00000000, /* none */
	0xff000000, /* black */
	0xff0000ff, /* blue */
	0xff00ffff, /* cyan */
	0xff00ff00, /* green */
	0xffff00ff, /* magenta */
	0xffff0000, /* red */
	0xffffff00, /* yellow */
	0xffffffff, /* white */
	0xff000080, /* darkBlue */
	0xff008080, /* darkCyan */
	0xff008000, /* darkGreen */
	0xff800080, /* darkMagenta */
	0xff800000, /* darkRed */
	0xff808000, /* darkYellow */
	0xff808080, /* darkGray */
	0xffc0c0c0, /* lightGray */
	};

	public static final HighlightColor NONE = new HighlightColor(0);
	public static final HighlightColor BLACK = new HighlightColor(1);
	public static final HighlightColor BLUE = new HighlightColor(2);
	public static final HighlightColor CYAN = new HighlightColor(3);
	public static final HighlightColor GREEN = new HighlightColor(4);
	public static final HighlightColor MAGENTA = new HighlightColor(5);
	public static final HighlightColor RED = new HighlightColor(6);
	public static final HighlightColor YELLOW = new HighlightColor(7);
	public static final HighlightColor WHITE = new HighlightColor(8);
	public static final HighlightColor DARK_BLUE = new HighlightColor(9);
	public static final HighlightColor DARK_CYAN = new HighlightColor(10);
	public static final HighlightColor DARK_GREEN = new HighlightColor(11);
	public static final HighlightColor DARK_MAGENTA = new HighlightColor(12);
	public static final HighlightColor DARK_RED = new HighlightColor(13);
	public static final HighlightColor DARK_YELLOW = new HighlightColor(14);
	public static final HighlightColor DARK_GRAY = new HighlightColor(15);
	public static final HighlightColor LIGHT_GRAY = new HighlightColor(16);

	/**
	 * Ordered by index so that fromIndex can return VALUES[index] directly.
	 */
	private static final HighlightColor[] VALUES = { NONE, BLACK, BLUE, CYAN, GREEN, MAGENTA, RED, YELLOW, WHITE, DARK_BLUE,
			DARK_CYAN, DARK_GREEN, DARK_MAGENTA, DARK_RED, DARK_YELLOW, DARK_GRAY, LIGHT_GRAY, };

	private HighlightColor(int value) {
		super(value);
	}
	
	/**
	 * Indexes past the end give 0, the same as index 0. For example, 2 gives 0xff0000ff and 20
	 * gives 0.
	 */
	public static final int rgbOf(int index) {
		return index < RGB_VALUES.length ? RGB_VALUES[index] : 0x00000000;
	}
	
	public static final ColorValue colorOf(int index) {
		// Index 0, negative indexes and indexes past the end give ColorValue.AUTO. For example, 7
		// gives 0xffffff00.
		return index < RGB_VALUES.length && index > 0 ? new ColorValue(RGB_VALUES[index]) : ColorValue.AUTO;
	}

	/**
	 * Out-of-range indexes throw AssertionError instead of returning null, so callers must pass 0
	 * to 16.
	 */
	public static final HighlightColor fromIndex(int index) {
		if (index < 0 || index >= VALUES.length) {
			throw new AssertionError();
		}
		return VALUES[index];
	}

	@Override
	public final boolean matches(PropertyValue other) {
		// Only another HighlightColor with the same index matches, so a plain IntProperty of equal
		// value does not.
		return (other instanceof HighlightColor) && (value == ((HighlightColor) other).value);
	}

	public final int getIndex() {
		return value;
	}

	/**
	 * Index 0 has no color and throws AssertionError, so callers need a non-zero index here.
	 */
	public final int getRgb() {
		if (value == 0)
			throw new AssertionError();
		return RGB_VALUES[value];
	}
	
	@Override
	public final String toString() {
		// Values of 0 or less skip getRgb and so avoid its AssertionError. For example, 6 prints
		// Highlight(6/ffff0000).
		return value <= 0 ? "Highlight(" + value + "/ none )" : "Highlight(" + value + "/"
				+ Integer.toHexString(getRgb()) + ")";
	}

}
