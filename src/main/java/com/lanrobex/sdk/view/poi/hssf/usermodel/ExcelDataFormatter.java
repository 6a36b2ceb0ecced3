/*
 * Turns a cell's number into display text with POI's DataFormatter, using the format code from the
 * cell's style.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.DataFormatter;

import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * Formats numbers by a cell's number format, as the cell shows them.
 */
public final class ExcelDataFormatter {
	private final DataFormatter formatter = new DataFormatter();

	/** The text of a number cell whose format is a date or time format. */
	public String getFormattedDateString(ExcelCell cell) {
		return format(cell);
	}

	/** The text of a number cell. */
	public String getFormattedNumberString(ExcelCell cell) {
		return format(cell);
	}

	/**
	 * Both public methods end up here, since the format code alone decides whether a value is
	 * shown as a date or as a number.
	 */
	private String format(ExcelCell cell) {
		ExcelCellStyle style = cell.getCellStyle();
		// Without a style the index is 0 and the code is General, so 3.5 shows as "3.5".
		int index = style == null ? 0 : style.format.getFormatIndex();
		String code = style == null ? null : style.workbookFormats().getFormat((short) index);
		// An index with no known code also falls back to General.
		return formatter.formatRawCellContents(cell.getNumericCellValue(), index, code != null ? code : "General");
	}

	/**
	 * A Format that writes numbers by the format code (or the built-in format at index when the
	 * code is null).
	 */
	public Format createFormat(double value, final int index, final String code) {
		return new Format() {
			@Override
			public StringBuffer format(Object number, StringBuffer out, FieldPosition position) {
				// Each call casts the argument to Number, so any other argument type throws
				// ClassCastException.
				return out.append(formatter.formatRawCellContents(((Number) number).doubleValue(), index,
						code != null ? code : "General"));
			}

			@Override
			public Object parseObject(String source, ParsePosition position) {
				// Parsing text back into numbers is not supported.
				throw new UnsupportedOperationException();
			}
		};
	}
}
