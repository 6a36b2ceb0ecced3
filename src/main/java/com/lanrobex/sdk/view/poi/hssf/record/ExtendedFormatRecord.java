/*
 * Wraps one POI extended format record and passes every get and set straight through to it, so
 * changes show up in the workbook that holds that record. The getters give raw codes and palette
 * indexes. The isIndentNotParent flags record which groups of settings the XF sets itself instead
 * of inheriting them from its parent style.
 */
package com.lanrobex.sdk.view.poi.hssf.record;

/**
 * The extended format (XF) record of a cell style: font, number format, alignment, borders and
 * fill, read and written on the workbook's own record.
 */
public final class ExtendedFormatRecord {
	/**
	 * Kept as given to the constructor, so every setter changes this shared record.
	 */
	private final org.apache.poi.hssf.record.ExtendedFormatRecord xf;

	public ExtendedFormatRecord(org.apache.poi.hssf.record.ExtendedFormatRecord xf) {
		this.xf = xf;
	}

	/** Whether this XF is a style XF rather than a cell XF. */
	public boolean isStyle() {
		// A style XF is a base style that cell XFs point at through getParentIndex.
		return xf.getXFType() == org.apache.poi.hssf.record.ExtendedFormatRecord.XF_STYLE;
	}

	/** Line style of the diagonal borders. */
	public short getDiagonalBorder() {
		return xf.getAdtlDiagLineStyle();
	}

	/** Palette index of the diagonal borders. */
	public short getDiagonalBorderColor() {
		return xf.getAdtlDiag();
	}

	/** Bit 0x1: top-left to bottom-right diagonal; bit 0x2: bottom-left to top-right. */
	public int getDiagonalDirections() {
		return xf.getDiag();
	}

	/**
	 * The four border getters give line style codes, where 0 means no border.
	 */
	public short getBorderTop() {
		return xf.getBorderTop();
	}

	public short getBorderBottom() {
		return xf.getBorderBottom();
	}

	public short getBorderLeft() {
		return xf.getBorderLeft();
	}

	public short getBorderRight() {
		return xf.getBorderRight();
	}

	/**
	 * The four border colour getters give palette indexes, which the workbook's Palette turns into
	 * colours.
	 */
	public short getTopBorderColor() {
		return xf.getTopBorderPaletteIdx();
	}

	public short getBottomBorderColor() {
		return xf.getBottomBorderPaletteIdx();
	}

	public short getLeftBorderColor() {
		return xf.getLeftBorderPaletteIdx();
	}

	public short getRightBorderColor() {
		return xf.getRightBorderPaletteIdx();
	}

	/**
	 * Fill pattern code: 0 means no fill and 1 a solid fill.
	 */
	public short getFillPattern() {
		return xf.getAdtlFillPattern();
	}

	public short getFillForeground() {
		return xf.getFillForeground();
	}

	public short getFillBackground() {
		return xf.getFillBackground();
	}

	/**
	 * Index into the workbook's number format table, turned into a code through ExcelDataFormat.
	 */
	public short getFormatIndex() {
		return xf.getFormatIndex();
	}

	/**
	 * Index into the workbook's font table, which CellStyleReader.getFont resolves.
	 */
	public short getFontIndex() {
		return xf.getFontIndex();
	}

	public short getAlignment() {
		return xf.getAlignment();
	}

	/**
	 * Index of the style XF this one inherits from; ExcelCellStyle checks it against the style
	 * count before using it.
	 */
	public short getParentIndex() {
		return xf.getParentIndex();
	}

	/** Whether the alignment is set here rather than taken from the parent style. */
	public boolean isIndentNotParentAlignment() {
		return xf.isIndentNotParentAlignment();
	}

	/** Indent, in average character widths. */
	public short getIndent() {
		return xf.getIndent();
	}

	/** Vertical alignment: 0 top, 1 centre, 2 bottom, 3 justify. */
	public short getVerticalAlignment() {
		return xf.getVerticalAlignment();
	}

	/** Whether text wraps in the cell. */
	public boolean getWrapText() {
		return xf.getWrapText();
	}

	/** Marks the font as set here rather than taken from the parent style. */
	public void setIndentNotParentFont(boolean own) {
		xf.setIndentNotParentFont(own);
	}

	public void setFontIndex(short fontIndex) {
		xf.setFontIndex(fontIndex);
	}

	/** Marks the borders as set here rather than taken from the parent style. */
	public void setIndentNotParentBorder(boolean own) {
		xf.setIndentNotParentBorder(own);
	}

	/** Marks the alignment as set here rather than taken from the parent style. */
	public void setIndentNotParentAlignment(boolean own) {
		xf.setIndentNotParentAlignment(own);
	}

	/**
	 * The border setters take the same line style codes that the getters return.
	 */
	public void setBorderLeft(short lineStyle) {
		xf.setBorderLeft(lineStyle);
	}

	public void setBorderRight(short lineStyle) {
		xf.setBorderRight(lineStyle);
	}

	public void setBorderTop(short lineStyle) {
		xf.setBorderTop(lineStyle);
	}

	public void setBorderBottom(short lineStyle) {
		xf.setBorderBottom(lineStyle);
	}

	/**
	 * The colour setters take palette indexes, not RGB values.
	 */
	public void setLeftBorderColor(short colorIndex) {
		xf.setLeftBorderPaletteIdx(colorIndex);
	}

	public void setRightBorderColor(short colorIndex) {
		xf.setRightBorderPaletteIdx(colorIndex);
	}

	public void setTopBorderColor(short colorIndex) {
		xf.setTopBorderPaletteIdx(colorIndex);
	}

	public void setBottomBorderColor(short colorIndex) {
		xf.setBottomBorderPaletteIdx(colorIndex);
	}

	/** Number format index. */
	public void setFormatIndex(short formatIndex) {
		xf.setFormatIndex(formatIndex);
	}

	/** Fill foreground (pattern) colour index. */
	public void setFillForeground(short colorIndex) {
		xf.setFillForeground(colorIndex);
	}

	public void setWrapText(boolean wrap) {
		xf.setWrapText(wrap);
	}

	public void setVerticalAlignment(short verticalAlignment) {
		xf.setVerticalAlignment(verticalAlignment);
	}

	public void setAlignment(short alignment) {
		xf.setAlignment(alignment);
	}

	/**
	 * Writes the same field that getFillPattern reads.
	 */
	public void setFillPattern(short pattern) {
		xf.setAdtlFillPattern(pattern);
	}

	public void setFillBackground(short colorIndex) {
		xf.setFillBackground(colorIndex);
	}
}
