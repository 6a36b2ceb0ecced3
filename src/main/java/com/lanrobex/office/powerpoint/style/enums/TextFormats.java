/*
 * Vertical text anchor choices and seven paragraph alignments;
 * BaseParagraphProperties.getAlignment returns the latter.
 */
package com.lanrobex.office.powerpoint.style.enums;

public final class TextFormats {

	public enum TextVerticalAnchor {
		Automatic,
		Baseline,
		Bottom,
		Center,
		Top,

	}

	public enum ParagraphAlignment {
		Left,
		Center,
		Right,
		Justified,
		JustifiedLow,
		Distributed,
		ThaiDistributed,
	}
}
