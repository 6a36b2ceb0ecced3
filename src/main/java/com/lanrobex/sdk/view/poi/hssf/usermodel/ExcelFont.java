package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.usermodel.HSSFFont;

/**
 * A font of the workbook: a is its record, b its index in the font table.
 */
public final class ExcelFont {
	public final FontRecord a;
	public final short b;
	private final HSSFFont font;

	ExcelFont(ExcelWorkbook workbook, HSSFFont font) {
		this.font = font;
		this.b = (short) font.getIndex();
		this.a = workbook.book.getInternalWorkbook().getFontRecordAt(font.getIndex());
	}

	public void a(String name) {
		font.setFontName(name);
	}

	/** Height in twips. */
	public void a(short height) {
		font.setFontHeight(height);
	}

	public void a(boolean italic) {
		font.setItalic(italic);
	}

	/** Underline type. */
	public void a(byte underline) {
		font.setUnderline(underline);
	}

	public void b(boolean strikeout) {
		font.setStrikeout(strikeout);
	}

	/** Palette index of the text colour. */
	public void b(short color) {
		font.setColor(color);
	}

	/** Weight, 400 normal and 700 bold. */
	public void c(short weight) {
		a.setBoldWeight(weight);
	}
}
