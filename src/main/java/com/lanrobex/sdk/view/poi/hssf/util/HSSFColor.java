/*
 * Pairs a palette index with a packed RGB value and turns colours into opaque ARGB for drawing. A
 * single Automatic instance stands for the automatic colour. The two static converters give that
 * instance, or a null colour, white for backgrounds and black for lines and text.
 */
package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A colour of the workbook palette: its palette index and red, green, blue values.
 */
public class HSSFColor {
	/** Palette index of the automatic colour. */
	public static final short AUTOMATIC_INDEX = 64;

	private final short index;
	/**
	 * Red, green and blue packed as 0xRRGGBB; the alpha byte is added only by the ARGB converters.
	 */
	private final int rgb;

	public HSSFColor(short index, int red, int green, int blue) {
		this.index = index;
		// Each component keeps only its low byte: red 255, green 128, blue 0 pack to 0xFF8000.
		this.rgb = ((red & 0xff) << 16) | ((green & 0xff) << 8) | (blue & 0xff);
	}

	/** The palette index. */
	public final short getIndex() {
		return index;
	}

	/**
	 * Opaque ARGB of a background colour; the automatic colour and an unknown one (null) are
	 * white.
	 */
	public static int getBackgroundArgb(HSSFColor color) {
		// Automatic is matched by identity with the single instance, not by index, so any other
		// colour made with index 64 converts by its own RGB.
		if (color == null || color == Automatic.getInstance()) {
			return 0xFFFFFFFF;
		}
		return 0xFF000000 | color.rgb;
	}

	/**
	 * Opaque ARGB of a line or text colour; the automatic colour and an unknown one (null) are
	 * black.
	 */
	public static int getForegroundArgb(HSSFColor color) {
		if (color == null || color == Automatic.getInstance()) {
			return 0xFF000000;
		}
		return 0xFF000000 | color.rgb;
	}

	/**
	 * The automatic colour, window text or background as the place drawn asks.
	 */
	public static final class Automatic extends HSSFColor {
		private static final Automatic INSTANCE = new Automatic();

		private Automatic() {
			super(AUTOMATIC_INDEX, 0, 0, 0);
		}

		public static HSSFColor getInstance() {
			return INSTANCE;
		}
	}
}
