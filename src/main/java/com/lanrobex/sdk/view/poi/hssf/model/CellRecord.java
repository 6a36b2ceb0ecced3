/*
 * Pairs a format record with a parent lookup that subclasses supply.
 */
package com.lanrobex.sdk.view.poi.hssf.model;

import com.lanrobex.sdk.view.poi.hssf.record.ExtendedFormatRecord;

/**
 * A cell style as the cell drawers read it: its format record and its parent style.
 */
public abstract class CellRecord {
	/**
	 * Public and final, set once by the subclass constructor.
	 */
	public final ExtendedFormatRecord format;

	protected CellRecord(ExtendedFormatRecord format) {
		this.format = format;
	}

	/** The style this one inherits from, or null for a style XF. */
	public abstract CellRecord getParentStyle();
}
