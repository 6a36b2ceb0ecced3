package com.lanrobex.sdk.view.poi.hssf.b;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * A cell's text with its formatting runs: run i starts at a(i) and uses font b(i).
 */
public final class t {
	private final HSSFRichTextString text;

	t(HSSFRichTextString text) {
		this.text = text;
	}

	/** The plain text. */
	public String a() {
		return text.getString();
	}

	/** Number of formatting runs. */
	public int d() {
		return text.numFormattingRuns();
	}

	/** Index of the first character of run i. */
	public int a(int run) {
		return text.getIndexOfFormattingRun(run);
	}

	/** Font index of run i. */
	public short b(int run) {
		return text.getFontOfFormattingRun(run);
	}

	@Override
	public String toString() {
		return text.getString();
	}
}
