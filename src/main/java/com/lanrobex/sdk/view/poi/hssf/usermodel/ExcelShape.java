/*
 * Base of drawing shapes; it holds only the anchor that places a shape on the sheet.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A shape of a sheet drawing, placed by its anchor (shapes here are top level, so the parent
 * given is not kept).
 */
public class ExcelShape {
	public ExcelClientAnchor anchor;

	public ExcelShape(ExcelShape parent, ExcelClientAnchor anchor) {
		this.anchor = anchor;
	}
}
