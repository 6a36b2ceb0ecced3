/*
 * A picture shape that finds its image data in the workbook's picture list by going through its
 * drawing.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.record.CommonObjectDataSubRecord;
import org.apache.poi.hssf.usermodel.HSSFPictureData;

import java.util.List;

/**
 * A picture shape; pictureIndex is the 1-based index of its stored picture in the workbook.
 */
public final class ExcelPicture extends ExcelSimpleShape {
	public int pictureIndex;
	ExcelDrawing drawing;

	public ExcelPicture(ExcelShape parent, ExcelClientAnchor anchor) {
		super(parent, anchor);
		this.shapeType = CommonObjectDataSubRecord.OBJECT_TYPE_PICTURE;
	}

	/**
	 * The stored picture data, or null if the shape is not on a drawing or the index is unknown.
	 */
	public HSSFPictureData getPictureData() {
		// Picture indexes start at 1, so a value of 0 or less means there is no picture.
		if (drawing == null || pictureIndex < 1) {
			return null;
		}
		List<HSSFPictureData> pictures = drawing.sheet.getWorkbook().book.getAllPictures();
		// Example: index 3 reads list entry 2, and an index larger than the list size gives null.
		return pictureIndex <= pictures.size() ? pictures.get(pictureIndex - 1) : null;
	}
}
