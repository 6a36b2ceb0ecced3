/*
 * A simple shape that also holds its own text; parent and anchor pass through unchanged.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A text box shape with its text.
 */
public class ExcelTextbox extends ExcelSimpleShape {
	public CharSequence text;

	public ExcelTextbox(ExcelShape parent, ExcelClientAnchor anchor) {
		super(parent, anchor);
	}
}
