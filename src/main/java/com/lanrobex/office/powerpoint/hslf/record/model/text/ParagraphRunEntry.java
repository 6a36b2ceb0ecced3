/*
 * Holds one decoded run as two final values; only code in this package can create one.
 */
package com.lanrobex.office.powerpoint.hslf.record.model.text;

/**
 * One run of the master text properties: the position one past its last character and the indent
 * level of its paragraphs.
 */
public final class ParagraphRunEntry {
	public final int position;
	public final short paraStyle;

	ParagraphRunEntry(int position, short paraStyle) {
		this.position = position;
		this.paraStyle = paraStyle;
	}
}
