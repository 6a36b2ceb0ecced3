/*
 * Static lookup only: the private constructor prevents instances, and both the code check and the
 * text come from POI's FormulaError.
 */
package com.lanrobex.sdk.view.poi.ss.usermodel;

import org.apache.poi.ss.usermodel.FormulaError;

/**
 * Spreadsheet error codes.
 */
public final class FormulaErrors {
	private FormulaErrors() {
	}

	/**
	 * The text shown for an error code, e.g. 7 gives "#DIV/0!"; an unknown code gives "#N/A".
	 */
	public static String getString(byte code) {
		return FormulaError.isValidCode(code) ? FormulaError.forInt(code).getString() : FormulaError.NA.getString();
	}
}
