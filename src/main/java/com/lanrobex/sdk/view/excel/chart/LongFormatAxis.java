/*
 * Adds workbook number formatting to the labels of a BottomAxisPainter. setFormat turns a format
 * index into a format code using the workbook's records. formatValue passes the value, index and
 * code to the data formatter and prints the Format it returns.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.text.Format;

public class LongFormatAxis extends	BottomAxisPainter {
	

	public LongFormatAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		formatIndex = 0;
		formatter = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter();
		this.workbook = workbook;
    }

	@Override
	public String formatValue(double value) {
        String s;
        // For index 65535, labels come from the base painter's formatValue and not from the
        // workbook formatter.
        if (formatIndex != 65535) {
            Format format = formatter.createFormat(value, formatIndex, formatCode);
            // When the formatter returns no Format for this value, plain Double text is used, so
            // 7.0 prints as "7.0".
            if(format != null) {
	            s = format.format(new Double(value));
            }
            else
	            s = String.valueOf(value);
        } else {
            s = super.formatValue(value);
        }
        return s;
    }

    public final void setFormat(int format) {
        formatIndex = format;
        // The format table is rebuilt on every call from the workbook records, so the
        // constructor's workbook must be set.
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat formats = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat(workbook.getWorkbookRecords());
        if(formatIndex != 65535)
	        formatCode = formats.getFormat((short)formatIndex);
        else
	        formatCode = "General";
    }
    /**
     * Starts at 0 with formatCode null until setFormat assigns both.
     */
    protected int formatIndex;
    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter formatter;
    protected String formatCode;
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook;
}
