/*
 * Gives a LeftAxisPainter workbook number formatting for its labels. setFormat stores an index and
 * looks up the matching format code in the workbook records. formatValue then builds a Format from
 * the value, the index and the code, and uses it when one is produced.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.text.Format;

public class ShortFormatAxis extends LeftAxisPainter {

	public ShortFormatAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
		formatIndex = 0;
		formatter = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter();
		this.workbook = workbook;
    }

	@Override
	public String formatValue(double value) {
        String s;
        // Index 65535 bypasses the workbook formatter entirely and uses the left painter's own
        // formatting.
        if (formatIndex != 65535) {
            Format format = formatter.createFormat(value, formatIndex, formatCode);
            // If the formatter produces no Format, the raw Double text is used, so 12.5 prints as
            // "12.5".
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
        // This reads the constructor's workbook each call, so setFormat must not be called when
        // that workbook is null.
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat formats = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat(workbook.getWorkbookRecords());
        if(formatIndex != 65535) {
	        formatCode = formats.getFormat((short)formatIndex);
        }
        else {
	        formatCode = "General";
        }
    }
    
    /**
     * Starts at 0 while formatCode is null. Subclasses rely on setFormat to set both.
     */
    protected int formatIndex;
    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter formatter;
    protected String formatCode;
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook;
}
