package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.graphics.Color2;

public class ParagraphProperties implements Cloneable {

	// The indentation level of the given paragraph
	public int level = 0;
	// Justification applied to the given paragraph
	public int alignment = -1;
	// Leftmost indent location where all lines except the first in the paragraph start
	public int marginLeft = -1;
	// Rightmost indent location in a paragraph
	public int marginRight = 0;
	// First Line Indent of text within the paragraph
	public int indent = -1;
	// Line Spacing
	public int lineSpacing = 0;
	// Selects whether a bullet is displayed for the list of paragraphs
	// 0: no bullet
	// 1: automatically numbered
	// 2: character bullet
	// 3: bullet character is an image
	public int bulletType = -1;
	// Specifies how the automatically numbered text displays in a list.
	public short bulletAutoNumType;
	// First value of a numbering sequence for displaying the automatic numbers
	public int autoNumStartAt = -1;
	// Size of the bullet glyph; negative values are percentages, positive values points
	public  int bulletSize = -1;
	// Bullet character
	public  char bulletChar;
 	// The font of the bullet glyph for a list.
	public  String bulletTypeface;
	// This element specifies color of bullet characters within a list
	public Color2 bulletColor;
	// This element specifies the text run properties which are to be used for paragraph bullets.
	public RunProperties bulletProperties;
	
	/**
	 * Shared mutable instance; changing its fields affects every user of DEFAULT.
	 */
	public final static ParagraphProperties DEFAULT = new ParagraphProperties();

	// Automatic numbering schemes by their buAutoNum type names, numbered as in the binary format
	public static final short alphaLcPeriod = 0, alphaUcPeriod = 1, arabicParenR = 2, arabicPeriod = 3,
			romanLcParenBoth = 4, romanLcParenR = 5, romanLcPeriod = 6, romanUcPeriod = 7, alphaLcParenBoth = 8,
			alphaLcParenR = 9, alphaUcParenBoth = 10, alphaUcParenR = 11, arabicParenBoth = 12, arabicPlain = 13,
			romanUcParenBoth = 14, romanUcParenR = 15, ea1ChsPlain = 16, ea1ChsPeriod = 17, circleNumDbPlain = 18,
			circleNumWdWhitePlain = 19, circleNumWdBlackPlain = 20, ea1ChtPlain = 21, ea1ChtPeriod = 22,
			arabic1Minus = 23, arabic2Minus = 24, hebrew2Minus = 25, ea1JpnKorPlain = 26, ea1JpnKorPeriod = 27,
			arabicDbPlain = 28, arabicDbPeriod = 29, thaiAlphaPeriod = 30, thaiAlphaParenR = 31,
			thaiAlphaParenBoth = 32, thaiNumPeriod = 33, thaiNumParenR = 34, thaiNumParenBoth = 35,
			hindiAlphaPeriod = 36, hindiNumPeriod = 37, ea1JpnChsDbPeriod = 38, hindiNumParenR = 39,
			hindiAlpha1Period = 40;

	/**
	 * Reads a static short field named by the argument through reflection; an unknown name or any
	 * reflection failure returns 3.
	 */
	public static short lookupShortConstant(String name) {
		short s = 3;
		try {
			s = ParagraphProperties.class.getField(name).getShort(null);
		} catch (Exception e) {
		}
		return s;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// bulletProperties is copied so edits to the clone's run properties do not reach the
		// original; Color2 fields stay shared.
		ParagraphProperties clone = (ParagraphProperties) super.clone();
		if(bulletProperties != null){
			clone.bulletProperties = (RunProperties) bulletProperties.clone();	
		}
		return clone;
	}
}
