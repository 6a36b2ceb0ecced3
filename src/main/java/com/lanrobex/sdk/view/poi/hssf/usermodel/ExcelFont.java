/*
 * Wraps a POI font together with the font record at the same index, so callers can read the record
 * and set font properties.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * A font of the workbook: its font record and its index in the font table.
 */
public final class ExcelFont {
	public final FontRecord record;
	public final short index;
	private final HSSFFont font;

	ExcelFont(ExcelWorkbook workbook, HSSFFont font) {
		this.font = font;
		this.index = (short) font.getIndex();
		// The record is fetched by the font's own index, so the font and the record describe the
		// same font.
		this.record = workbook.book.getInternalWorkbook().getFontRecordAt(font.getIndex());
	}

	public void setFontName(String name) {
		font.setFontName(name);
	}

	/** Height in twips. */
	public void setFontHeight(short height) {
		font.setFontHeight(height);
	}

	public void setItalic(boolean italic) {
		font.setItalic(italic);
	}

	/** Underline type. */
	public void setUnderline(byte underline) {
		font.setUnderline(underline);
	}

	public void setStrikeout(boolean strikeout) {
		font.setStrikeout(strikeout);
	}

	/** Palette index of the text colour. */
	public void setColor(short color) {
		font.setColor(color);
	}

	/** Weight, 400 normal and 700 bold. */
	public void setBoldweight(short weight) {
		// The weight is written on the record itself, while every other setter goes through the
		// POI font.
		record.setBoldWeight(weight);
	}
}
