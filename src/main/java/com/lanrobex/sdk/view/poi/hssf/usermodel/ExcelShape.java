package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A shape of a sheet drawing, placed by its anchor i (shapes here are top level, so the parent
 * given is not kept).
 */
public class ExcelShape {
	public ExcelClientAnchor i;

	public ExcelShape(ExcelShape parent, ExcelClientAnchor anchor) {
		this.i = anchor;
	}
}
