package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A plain shape of a sheet drawing; p is its object type (5 for a chart).
 */
public class z extends v {
	public int p;

	public z(v parent, e anchor) {
		super(parent, anchor);
	}
}
