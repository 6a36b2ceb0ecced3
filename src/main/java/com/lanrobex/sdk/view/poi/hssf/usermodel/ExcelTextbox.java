package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A text box shape; w is its text.
 */
public class ExcelTextbox extends ExcelSimpleShape {
	public CharSequence w;

	public ExcelTextbox(ExcelShape parent, ExcelClientAnchor anchor) {
		super(parent, anchor);
	}
}
