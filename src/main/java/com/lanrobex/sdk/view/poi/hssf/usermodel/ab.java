package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A text box shape; w is its text.
 */
public class ab extends z {
	public CharSequence w;

	public ab(v parent, e anchor) {
		super(parent, anchor);
	}
}
