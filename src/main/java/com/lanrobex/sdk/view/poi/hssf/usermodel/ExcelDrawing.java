/*
 * Builds a sheet's shape list from its POI patriarch once, keeping only pictures with client
 * anchors. More pictures and shapes can be appended afterwards.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFShape;

import java.util.ArrayList;

/**
 * The drawing of a sheet: its shapes in drawing order.
 */
public final class ExcelDrawing {
	public final ArrayList<ExcelShape> shapes = new ArrayList<ExcelShape>();
	public final ExcelSheet sheet;

	ExcelDrawing(ExcelSheet sheet, HSSFPatriarch drawing) {
		this.sheet = sheet;
		// A sheet without a patriarch gives an empty list.
		if (drawing != null) {
			for (HSSFShape shape : drawing.getChildren()) {
				// Shapes that are not pictures, and pictures with other anchor types, are skipped.
				if (shape instanceof HSSFPicture && shape.getAnchor() instanceof HSSFClientAnchor) {
					HSSFClientAnchor anchor = (HSSFClientAnchor) shape.getAnchor();
					ExcelPicture picture = new ExcelPicture(null, new ExcelClientAnchor(anchor.getDx1(), anchor.getDy1(), anchor.getDx2(),
							anchor.getDy2(), anchor.getCol1(), anchor.getRow1(), anchor.getCol2(),
							anchor.getRow2()));
					picture.pictureIndex = ((HSSFPicture) shape).getPictureIndex();
					addShape(picture);
				}
			}
		}
	}

	/** Adds a picture. */
	public void addShape(ExcelPicture picture) {
		// The back-reference lets the picture reach the workbook's stored pictures.
		picture.drawing = this;
		shapes.add(picture);
	}

	/** Adds a shape. */
	public void addShape(ExcelSimpleShape shape) {
		// Plain shapes get no back-reference to the drawing.
		shapes.add(shape);
	}
}
