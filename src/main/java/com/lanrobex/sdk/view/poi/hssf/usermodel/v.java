package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A shape of a sheet drawing, placed by its anchor i (shapes here are top level, so the parent
 * given is not kept).
 */
public class v {
	public e i;

	public v(v parent, e anchor) {
		this.i = anchor;
	}
}
