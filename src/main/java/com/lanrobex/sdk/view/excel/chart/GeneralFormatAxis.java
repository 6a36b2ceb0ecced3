/*
 * Provides a value axis on ChartPlot whose labels use the workbook's number formats. setFormat
 * stores a format index and looks up its format code in the workbook records. formatValue then
 * asks the formatter for a Format built from the value, the index and that code.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.text.Format;

public class GeneralFormatAxis extends ChartPlot {

	public GeneralFormatAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		formatIndex = 0;
		formatter = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter();
		this.workbook = workbook;
    }

	@Override
	public String formatValue(double d) {
        String s;
        // Index 65535 bypasses the workbook formatter and uses the base class formatting.
        // setFormat pairs that index with the code "General".
        if (formatIndex != 65535) {
            Format format = formatter.createFormat(d, formatIndex, formatCode);
            // When no Format is produced for this value and code, the plain Double text is used,
            // so 2.5 gives "2.5".
            if(format != null)
	            s = format.format(new Double(d));
            else
	            s = String.valueOf(d);
        } else {
            s = super.formatValue(d);
        }
        return s;
    }

    public final void setFormat(int format) {
        formatIndex = format;
        // A new format table is built on each call from the constructor's workbook, so that
        // workbook must be non-null before this runs.
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat formats = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat(workbook.getWorkbookRecords());
        if(formatIndex != 65535)
	        formatCode = new String(formats.getFormat((short)formatIndex));
        else
	        formatCode = new String("General");
    }
    /**
     * Starts at 0 while formatCode stays null, so setFormat is what sets both together.
     */
    protected int formatIndex;
    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter formatter;
    protected String formatCode;
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook;
}
