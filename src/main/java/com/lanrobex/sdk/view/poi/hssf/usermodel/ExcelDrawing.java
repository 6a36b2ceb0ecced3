package com.lanrobex.sdk.view.poi.hssf.usermodel;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFShape;

import java.util.ArrayList;

/**
 * The drawing of a sheet: its shapes a in drawing order; f is the sheet.
 */
public final class ExcelDrawing {
	public final ArrayList<ExcelShape> a = new ArrayList<ExcelShape>();
	public final ExcelSheet f;

	ExcelDrawing(ExcelSheet sheet, HSSFPatriarch drawing) {
		this.f = sheet;
		if (drawing != null) {
			for (HSSFShape shape : drawing.getChildren()) {
				if (shape instanceof HSSFPicture && shape.getAnchor() instanceof HSSFClientAnchor) {
					HSSFClientAnchor anchor = (HSSFClientAnchor) shape.getAnchor();
					ExcelPicture picture = new ExcelPicture(null, new ExcelClientAnchor(anchor.getDx1(), anchor.getDy1(), anchor.getDx2(),
							anchor.getDy2(), anchor.getCol1(), anchor.getRow1(), anchor.getCol2(),
							anchor.getRow2()));
					picture.a = ((HSSFPicture) shape).getPictureIndex();
					a(picture);
				}
			}
		}
	}

	/** Adds a picture. */
	public void a(ExcelPicture picture) {
		picture.k = this;
		a.add(picture);
	}

	/** Adds a shape. */
	public void a(ExcelSimpleShape shape) {
		a.add(shape);
	}
}
