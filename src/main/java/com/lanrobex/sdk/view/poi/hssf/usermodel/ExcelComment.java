/*
 * Carries the text of a cell comment in a textbox built with null constructor arguments.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A cell comment with its text.
 */
public final class ExcelComment extends ExcelTextbox {
	public ExcelComment(CharSequence text) {
		super(null, null);
		this.text = text;
	}
}
