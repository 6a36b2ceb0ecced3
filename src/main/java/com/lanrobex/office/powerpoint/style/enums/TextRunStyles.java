/*
 * Run styling enums: caps mode, eighteen underline styles from NONE to WORDS, and strike type;
 * ParagraphStyle.applyBulletStyle resets each to its none value.
 */
package com.lanrobex.office.powerpoint.style.enums;


public final class TextRunStyles {
	public enum CapsType {
		None,

		Small,

		All,
	}

	public enum UnderlineType {

		NONE,

		SINGLE,

		DOUBLE,

		THICK,

		DOTTED,

		DASHED,

		DOT_DASH,

		DOT_DOT_DASH,

		DASHED_LONG,

		WAVE,

		WAVE_DOUBLE,

		WAVE_THICK,

		DOT_DOT_DASH_THICK,

		DOT_DASH_THICK,

		DASHED_THICK,

		DASHED_LONG_THICK,

		DOTTED_THICK,

		WORDS,
	}

	public enum StrikeType {
		None,

		Single,

		Double,
	}
}
