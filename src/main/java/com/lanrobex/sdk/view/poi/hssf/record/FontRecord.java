package com.lanrobex.sdk.view.poi.hssf.record;

/**
 * The font record of a workbook font, read on the workbook's own record.
 */
public final class FontRecord {
	private final org.apache.poi.hssf.record.FontRecord font;

	public FontRecord(org.apache.poi.hssf.record.FontRecord font) {
		this.font = font;
	}

	/** Font name. */
	public String l() {
		return font.getFontName();
	}

	/** Height in twips (1/20 point). */
	public short d() {
		return font.getFontHeight();
	}

	public boolean e() {
		return font.isItalic();
	}

	public boolean f() {
		return font.isStruckout();
	}

	/** Palette index of the text colour. */
	public short h() {
		return font.getColorPaletteIndex();
	}

	/** Weight, 400 normal and 700 bold. */
	public short i() {
		return font.getBoldWeight();
	}

	/** 0 normal, 1 superscript, 2 subscript. */
	public short j() {
		return font.getSuperSubScript();
	}

	/** Underline type, 0 for none. */
	public byte k() {
		return font.getUnderline();
	}
}
