/*
 * Turns palette indexes and RGB values into this package's HSSFColor by copying the index and the
 * triplet out of POI colours. Palette entries are rewritten through the inner Entries object.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.Palette;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

import org.apache.poi.hssf.usermodel.HSSFPalette;

/**
 * The colour palette of a workbook; entries sets palette entries.
 */
public final class ExcelPalette implements Palette {
	public final Entries entries;
	private final HSSFPalette palette;

	ExcelPalette(HSSFPalette palette) {
		this.palette = palette;
		this.entries = new Entries();
	}

	@Override
	public HSSFColor getColor(short index) {
		// Index 64 gives the shared automatic colour without asking the POI palette.
		if (index == HSSFColor.AUTOMATIC_INDEX) {
			return HSSFColor.Automatic.getInstance();
		}
		return wrap(palette.getColor(index));
	}

	/**
	 * The palette colour closest to the given red, green and blue (0 to 255, or the same as
	 * signed bytes).
	 */
	public HSSFColor findSimilarColor(int red, int green, int blue) {
		// Masking turns signed bytes into 0 to 255, so -1 becomes 255 and 127 stays 127.
		return wrap(palette.findSimilarColor(red & 0xff, green & 0xff, blue & 0xff));
	}

	private static HSSFColor wrap(org.apache.poi.hssf.util.HSSFColor color) {
		if (color == null) {
			// An index that POI does not know gives null.
			return null;
		}
		short[] rgb = color.getTriplet();
		return new HSSFColor(color.getIndex(), rgb[0], rgb[1], rgb[2]);
	}

	/** Writes palette entries; indexes outside 8 to 63 are ignored. */
	public final class Entries {
		public void setColorAtIndex(short index, byte red, byte green, byte blue) {
			palette.setColorAtIndex(index, red, green, blue);
		}
	}
}
