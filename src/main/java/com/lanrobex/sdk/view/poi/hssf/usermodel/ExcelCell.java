package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.hssf.model.Cell;
import com.lanrobex.sdk.view.poi.hssf.model.CellRecord;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * A cell of a sheet. Types: 0 number, 1 text, 2 formula, 3 blank, 4 boolean, 5 error.
 */
public final class ExcelCell implements com.lanrobex.sdk.view.poi.ss.usermodel.RowCell, Cell {
	final HSSFCell cell;
	private final ExcelRow row;
	private ExcelTextbox comment;

	ExcelCell(ExcelRow row, HSSFCell cell) {
		this.row = row;
		this.cell = cell;
	}

	@Override
	public int a() {
		return cell.getRowIndex();
	}

	@Override
	public int b() {
		return cell.getColumnIndex();
	}

	@Override
	public int c() {
		return cell.getCellType().getCode();
	}

	/** The type of a formula's cached result. */
	public int m() {
		return cell.getCachedFormulaResultType().getCode();
	}

	/** The numeric value (also of a formula with a numeric result). */
	public double e() {
		return cell.getNumericCellValue();
	}

	/** The text value with its formatting runs. */
	public HSSFRichTextString g() {
		return cell.getRichStringCellValue();
	}

	public boolean h() {
		return cell.getBooleanCellValue();
	}

	/** The error code of an error cell, or of a formula with an error result. */
	public byte i() {
		return cell.getErrorCellValue();
	}

	/** The cell's style. */
	public ExcelCellStyle j() {
		return row.sheet.b().b(cell.getCellStyle().getIndex());
	}

	/** The cell's comment, or null. */
	public ExcelTextbox l() {
		if (comment == null) {
			HSSFComment stored = cell.getCellComment();
			if (stored != null && stored.getString() != null) {
				comment = new ExcelComment(stored.getString().getString());
			}
		}
		return comment;
	}

	/** The formula text, without the leading '='. */
	public String o() {
		return cell.getCellFormula();
	}

	/** The merged range the cell lies in, or null. */
	public com.lanrobex.sdk.view.poi.ss.util.MergedRegion n() {
		return row.sheet.mergedAt(cell.getRowIndex(), cell.getColumnIndex());
	}

	/** Sets the comment. */
	public void a(ExcelTextbox comment) {
		this.comment = comment;
	}

	/** Sets a text value. */
	public void a(String text) {
		cell.setCellValue(new HSSFRichTextString(text));
	}

	/** Sets a numeric value. */
	public void a(double value) {
		cell.setCellValue(value);
	}

	/** Sets a boolean value. */
	public void a(boolean value) {
		cell.setCellValue(value);
	}

	/** Sets an error value. */
	public void a(byte code) {
		cell.setCellErrorValue(code);
	}

	/** Sets the style. */
	public void a(ExcelCellStyle style) {
		cell.setCellStyle(row.sheet.b().book.getCellStyleAt(style.index));
	}

	@Override
	public int getRowIndex() {
		return a();
	}

	@Override
	public int getColumnIndex() {
		return b();
	}

	@Override
	public com.lanrobex.sdk.view.poi.ss.util.MergedRegion getMergedRange() {
		return n();
	}

	@Override
	public CellRecord getCellStyle() {
		return j();
	}

	@Override
	public Object getComment() {
		return l();
	}
}
