package com.lanrobex.sdk.view.excel.chart.parse;

/**
 * Each setter also sets a bit in flags recording that the field was given explicitly.
 */
public final class FontInfo {

	enum FontFamily {
		ENotSet, ERoman,
		ESwiss, EModern,
		EScript, EDecorative,
	};

	double fontSize = 11;
	private FontFamily family = FontFamily.ENotSet;
	String fontName = null;
	boolean bold = false;
	boolean italic = false;
	byte underline = 0;
	/** Palette index of the text colour; 0x7FFF is the automatic (window text) colour. */
	short fontColor = 0x7FFF;
	boolean strikeout = false;

	/**
	 * Bits: 0x02 family, 0x04 bold, 0x08 italic, 0x10 underline, 0x20 strikeout.
	 */
	byte flags = 0;

	short pitch = 8;

	protected final void setBold(boolean onoff) {
		bold = onoff;
		flags |= 0x04;
	}
	protected final void setFamily(FontFamily f) {
		family = f;
		flags |= 0x02;
	}
	protected final void setItalic(boolean onoff) {
		italic = onoff; 
		flags |= 0x08;
	}
	protected final void setStrikeout(boolean onoff) {
		strikeout = onoff; 
		flags |= 0x20;
	}
	protected final void setUnderline(byte type) {
		underline = type; 
		flags |= 0x10;
	}


}
