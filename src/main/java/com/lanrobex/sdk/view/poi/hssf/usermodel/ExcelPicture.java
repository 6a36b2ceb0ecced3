package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.usermodel.HSSFPictureData;

import java.util.List;

/**
 * A picture shape; a is the 1-based index of its stored picture in the workbook.
 */
public final class ExcelPicture extends ExcelSimpleShape {
	public int a;
	ExcelDrawing k;

	public ExcelPicture(ExcelShape parent, ExcelClientAnchor anchor) {
		super(parent, anchor);
		this.p = 8;
	}

	/**
	 * The stored picture data, or null if the shape is not on a drawing or the index is unknown.
	 */
	public HSSFPictureData a() {
		if (k == null || a < 1) {
			return null;
		}
		List<HSSFPictureData> pictures = k.f.getWorkbook().book.getAllPictures();
		return a <= pictures.size() ? pictures.get(a - 1) : null;
	}
}
