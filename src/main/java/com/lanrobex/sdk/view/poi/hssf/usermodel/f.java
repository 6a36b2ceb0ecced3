package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A cell comment with its text.
 */
public final class f extends ab {
	public f(CharSequence text) {
		super(null, null);
		this.w = text;
	}
}
