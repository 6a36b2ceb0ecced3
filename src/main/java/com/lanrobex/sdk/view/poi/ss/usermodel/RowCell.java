package com.lanrobex.sdk.view.poi.ss.usermodel;

/**
 * A cell of a sheet, as the rows hand them out when iterated.
 */
public interface RowCell {
	/** 0-based column index. */
	int getColumnIndex();
}
