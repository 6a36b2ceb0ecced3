/*
 * Adds one field to ExcelShape: the object type code, which XlsChartReader sets for each chart
 * shape it places.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A plain shape of a sheet drawing, with its object type (a CommonObjectDataSubRecord OBJECT_TYPE_ code).
 */
public class ExcelSimpleShape extends ExcelShape {
	public int shapeType;

	public ExcelSimpleShape(ExcelShape parent, ExcelClientAnchor anchor) {
		super(parent, anchor);
	}
}
