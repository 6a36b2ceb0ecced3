/*
 * Wraps one POI cell for its row, passing value reads and writes through to POI and turning
 * styles, comments and merged ranges into this package's types. Styles go through the workbook's
 * style table by index. The comment is read once and then kept. Merged ranges come from the sheet
 * that owns the row.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.Cell;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * A cell of a sheet. Types: 0 number, 1 text, 2 formula, 3 blank, 4 boolean, 5 error.
 */
public final class ExcelCell implements com.lanrobex.sdk.view.poi.ss.usermodel.RowCell, Cell {
	/**
	 * Package-visible so that ExcelRow can tell whether a cached wrapper still holds the current
	 * POI cell.
	 */
	final HSSFCell cell;
	private final ExcelRow row;
	/**
	 * Cached comment: once it is set, by reading or by setCellComment, it is returned without
	 * looking at the stored comment again.
	 */
	private ExcelTextbox comment;

	ExcelCell(ExcelRow row, HSSFCell cell) {
		this.row = row;
		this.cell = cell;
	}

	@Override
	public int getRowIndex() {
		return cell.getRowIndex();
	}

	@Override
	public int getColumnIndex() {
		return cell.getColumnIndex();
	}

	@Override
	public int getCellType() {
		// getCode turns the POI enum into the numbers listed above; a formula cell, for example,
		// gives 2.
		return cell.getCellType().getCode();
	}

	/** The type of a formula's cached result. */
	public int getCachedFormulaResultType() {
		return cell.getCachedFormulaResultType().getCode();
	}

	/** The numeric value (also of a formula with a numeric result). */
	public double getNumericCellValue() {
		return cell.getNumericCellValue();
	}

	/** The text value with its formatting runs. */
	public HSSFRichTextString getRichStringCellValue() {
		return cell.getRichStringCellValue();
	}

	public boolean getBooleanCellValue() {
		return cell.getBooleanCellValue();
	}

	/** The error code of an error cell, or of a formula with an error result. */
	public byte getErrorCellValue() {
		return cell.getErrorCellValue();
	}

	/** The cell's style. */
	@Override
	public ExcelCellStyle getCellStyle() {
		// Looks up the workbook's wrapper for the POI style's index, so the wrapper's format
		// record belongs to that style.
		return row.sheet.getWorkbook().getCellStyleAt(cell.getCellStyle().getIndex());
	}

	/** The cell's comment, or null. */
	public ExcelTextbox getCellComment() {
		if (comment == null) {
			HSSFComment stored = cell.getCellComment();
			// A stored comment without text leaves the field null, so the next call reads it
			// again.
			if (stored != null && stored.getString() != null) {
				comment = new ExcelComment(stored.getString().getString());
			}
		}
		return comment;
	}

	/** The formula text, without the leading '='. */
	public String getCellFormula() {
		return cell.getCellFormula();
	}

	/** The merged range the cell lies in, or null. */
	@Override
	public com.lanrobex.sdk.view.poi.ss.util.MergedRegion getMergedRange() {
		return row.sheet.mergedAt(cell.getRowIndex(), cell.getColumnIndex());
	}

	/** Sets the comment. */
	public void setCellComment(ExcelTextbox comment) {
		this.comment = comment;
	}

	/** Sets a text value. */
	public void setCellValue(String text) {
		// The text is stored as a rich string with no formatting runs.
		cell.setCellValue(new HSSFRichTextString(text));
	}

	/** Sets a numeric value. */
	public void setCellValue(double value) {
		cell.setCellValue(value);
	}

	/** Sets a boolean value. */
	public void setCellValue(boolean value) {
		cell.setCellValue(value);
	}

	/** Sets an error value. */
	public void setCellErrorValue(byte code) {
		cell.setCellErrorValue(code);
	}

	/** Sets the style. */
	public void setCellStyle(ExcelCellStyle style) {
		// Turns the wrapper's index back into a POI style, so the style has to come from this
		// cell's workbook for the index to match.
		cell.setCellStyle(row.sheet.getWorkbook().book.getCellStyleAt(style.index));
	}

	@Override
	public Object getComment() {
		return getCellComment();
	}
}
