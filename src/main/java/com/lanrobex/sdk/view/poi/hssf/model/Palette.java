package com.lanrobex.sdk.view.poi.hssf.model;

import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

/**
 * The colour palette of a workbook.
 */
public interface Palette {
	/** The colour at a palette index, the automatic colour for 64, or null for an unknown one. */
	HSSFColor getColor(short index);
}
