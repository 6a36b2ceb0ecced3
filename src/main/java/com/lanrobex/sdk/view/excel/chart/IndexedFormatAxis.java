/*
 * Gives ValueAxis labels workbook number formats. setFormat records an index and looks up its
 * format code in the workbook records. formatValue builds a Format from the value, the index and
 * that code through the data formatter, falling back to plain text when none is produced.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.text.Format;

public class IndexedFormatAxis extends ValueAxis
{

	public IndexedFormatAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
    	formatIndex = 0;
    	formatter = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter();
		this.workbook = workbook;
    }

    @Override
    public String formatValue(double value) {
        String s;
        // Index 65535 skips the workbook formatter in favour of the base ValueAxis formatting, and
        // setFormat stores "General" for that index.
        if (formatIndex != 65535) {
            Format format = formatter.createFormat(value, formatIndex, formatCode);
            // When no Format is produced, String.valueOf is used instead, so 0.25 becomes "0.25".
            if(format != null)
	            s = format.format(new Double(value));
            else
	            s = String.valueOf(value);
        } else {
            s = super.formatValue(value);
        }
        return s;
    }

    public final void setFormat(int format) {
        formatIndex = format;
        // The records come from the workbook passed to the constructor, so the workbook must not
        // be null when this runs.
        com.lanrobex.sdk.view.poi.hssf.model.WorkbookRecords table = workbook.getWorkbookRecords();
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat formats = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat(table);
        if(formatIndex != 65535)
	        formatCode = formats.getFormat((short)formatIndex);
        else
	        formatCode = "General";
    }

    /**
     * Set to 0 by the constructor. Only setFormat changes it, together with the matching
     * formatCode.
     */
    protected int formatIndex;
	com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter formatter;
    protected String formatCode;
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook;
}
