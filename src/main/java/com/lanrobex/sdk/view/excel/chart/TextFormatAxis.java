package com.lanrobex.sdk.view.excel.chart;

import java.text.Format;

/**
 * Gives a CategoryLabelPainter workbook number formatting. setFormat maps a format index to its
 * format code using the workbook's records. formatValue asks the data formatter for a Format from
 * the value, index and code, and falls back to plain number text.
 */
public final class TextFormatAxis extends CategoryLabelPainter {

	public TextFormatAxis(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook) {
    	formatIndex = 0;
    	formatter = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter();
		this.workbook = workbook;
    }

    @Override
    public final String formatValue(double value) {
        String s;
        // For index 65535, the category painter's own formatValue is used and the workbook
        // formatter is never asked.
        if (formatIndex != 65535) {
            Format format = formatter.createFormat(value, formatIndex, formatCode);
            // When no Format is returned, String.valueOf is used, so 4.0 becomes "4.0".
            s = format != null ? format.format(new Double(value)) : String.valueOf(value);
        } else {
            s = super.formatValue(value);
        }
        return s;
    }

    public final void setFormat(int format) {
        formatIndex = format;
        // The workbook from the constructor supplies the records on every call, so it must be set
        // before this is used.
        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat formats = new com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormat(workbook.getWorkbookRecords());
        if(formatIndex != 65535)
	        formatCode = new String(formats.getFormat((short)formatIndex));
        else
	        formatCode = new String("General");
    }
    /**
     * Set to 0 in the constructor with formatCode left null. setFormat sets both at once.
     */
    protected int formatIndex;
    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter formatter;
    protected String formatCode;
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook workbook;
}
