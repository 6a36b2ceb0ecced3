/*
 * Builds the sheet from SAX callbacks: checkStartElement dispatches on each element's local name,
 * and checkEndElement finishes value text and cells. A cell is assembled across several callbacks.
 * Its start element sets the cell fields, a v element (or t inside an inline string) collects its
 * text, and the cell's end element calls storeCell. The cell* fields hold that one cell between
 * callbacks, and nextRow/nextColumn track positions for rows and cells that omit their r
 * attribute. Drawing ids pile up in document order for callers to read once parsing is done.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet;
import com.lanrobex.sdk.view.poi.hssf.util.PaneSplit;

import org.apache.poi.ss.usermodel.FormulaError;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;
import org.xml.sax.Attributes;

import java.util.ArrayList;

/**
 * Reads a worksheet part into its sheet: column widths, row heights, cell values and styles,
 * merged ranges, the frozen panes, grid lines and the ids of the sheet's drawings. Cells past
 * column 256 or row 65536 are left out. Formulas keep their cached result.
 */
public final class EastAsianLayoutHandler extends XmlHandler {
    private static final String RELATIONSHIPS_NS =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    /**
     * Last 0-based row index kept; rows past it are dropped and merged ranges are clipped to it.
     */
    private static final int MAX_ROW = 65535;
    private static final int MAX_COLUMN = 255;

    private final ExcelWorkbook workbook;
    private final ExcelSheet sheet;
    private final SharedStringsParser sharedStrings;
    private final StyleSheetParser styles;
    private final String partName;
    private final ArrayList<String> drawingIds = new ArrayList<String>();
    /**
     * Zero turns off progress reports in readRow.
     */
    private int unitWidth = 0;
    /**
     * Last 0-based row from the dimension element; progress is only reported once this is above
     * zero.
     */
    private int lastRow = 0;

    /** The cell being read: position, style, value type and value text. */
    private int cellRow;
    private int cellColumn;
    private int cellStyle;
    private String cellType;
    private String cellValue;
    private boolean inValue;
    /**
     * Starts at -1 so a first row without r gets the fallback -1 + 2 = 1, which readRow turns into
     * index 0.
     */
    private int nextRow = -1;
    private int nextColumn = 0;

    public EastAsianLayoutHandler(ExcelWorkbook workbook, ExcelSheet sheet, SharedStringsParser sharedStrings,
            StyleSheetParser styles, String partName) {
        this.workbook = workbook;
        this.sheet = sheet;
        this.sharedStrings = sharedStrings;
        this.styles = styles;
        this.partName = partName;
    }

    /** Progress of this part goes to the importer's progress. */
    public void setDrawingHandler(DrawingImporter importer) {
        attach(importer);
    }

    /** The share of the whole progress (out of 10000) this sheet takes. */
    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
    }

    public boolean hasDrawings() {
        return !drawingIds.isEmpty();
    }

    public int getDrawingCount() {
        return drawingIds.size();
    }

    /** The relationship id of the j-th drawing of the sheet. */
    public String getDrawingId(int j) {
        return drawingIds.get(j);
    }

    @Override
    protected boolean shouldParse() {
        // Parsing goes ahead only when the sheet's own part can be opened from the source.
        return source != null && partName != null && source.openEntry(partName);
    }

    @Override
    protected boolean checkStartElement(String ns, String name, Attributes atts) {
        if ("c".equals(name)) {
            String ref = atts.getValue("r");
            if (ref != null) {
                CellReference position = new CellReference(ref);
                cellRow = position.getRow();
                cellColumn = position.getCol();
            } else {
                // A cell without r follows the previous cell of the current row, or sits at column
                // 0 if it is the row's first cell.
                cellRow = nextRow;
                cellColumn = nextColumn;
            }
            // Set after every cell, so the next cell without r lands one column to the right.
            nextColumn = cellColumn + 1;
            // A missing or unreadable s gives style 0, which storeCell treats as no style.
            cellStyle = intValue(atts.getValue("s"), 0);
            cellType = atts.getValue("t");
            // Cleared here so storeCell can tell a cell without any value element.
            cellValue = null;
        } else if ("v".equals(name) || ("t".equals(name) && "inlineStr".equals(cellType))) {
            inValue = true;
            collectingText = true;
            resetText();
        } else if ("row".equals(name)) {
            readRow(atts);
        } else if ("col".equals(name)) {
            readColumns(atts);
        } else if ("mergeCell".equals(name)) {
            String ref = atts.getValue("ref");
            if (ref != null) {
                CellRangeAddress range = CellRangeAddress.valueOf(ref);
                // Ranges starting beyond the limits are skipped; others are clipped, so A1:IZ2
                // (last column 259) becomes columns 0 to 255.
                if (range.getFirstRow() <= MAX_ROW && range.getFirstColumn() <= MAX_COLUMN) {
                    sheet.addMergedRegion(range.getFirstRow(), range.getFirstColumn(), Math.min(range.getLastRow(), MAX_ROW),
                            Math.min(range.getLastColumn(), MAX_COLUMN));
                }
            }
        } else if ("pane".equals(name)) {
            String state = atts.getValue("state");
            boolean frozen = "frozen".equals(state) || "frozenSplit".equals(state);
            // Both frozen and frozenSplit count as frozen; the split counts are cut to short.
            sheet.setPaneSplit(new PaneSplit((short) intValue(atts.getValue("xSplit"), 0), (short) intValue(atts.getValue("ySplit"), 0),
                    frozen));
        } else if ("sheetView".equals(name)) {
            // Gridlines stay on unless the attribute is exactly "0", so a missing attribute shows
            // them.
            sheet.setDisplayGridlines(!"0".equals(atts.getValue("showGridLines")));
        } else if ("sheetFormatPr".equals(name)) {
            String height = atts.getValue("defaultRowHeight");
            if (height != null) {
                // Points to twentieths of a point: 15 becomes 300.
                sheet.setDefaultRowHeight((short) Math.round(Double.parseDouble(height) * 20));
            }
            String width = atts.getValue("baseColWidth");
            if (width != null) {
                sheet.setDefaultColumnWidth(intValue(width, 8));
            }
        } else if ("dimension".equals(name)) {
            String ref = atts.getValue("ref");
            if (ref != null) {
                // A single-cell ref is written as a range, so "D120" and "A1:D120" both give last
                // row 119.
                lastRow = CellRangeAddress.valueOf(ref.indexOf(':') < 0 ? ref + ":" + ref : ref).getLastRow();
            }
        } else if ("drawing".equals(name)) {
            // The id attribute is looked up in the relationships namespace, not by its bare name.
            String id = atts.getValue(RELATIONSHIPS_NS, "id");
            if (id != null) {
                drawingIds.add(id);
            }
        }
        return true;
    }

    @Override
    protected boolean checkEndElement(String ns, String name) {
        if (inValue && ("v".equals(name) || "t".equals(name))) {
            // Appends rather than replaces, so several t runs of one inline string are joined into
            // a single value.
            cellValue = (cellValue == null ? "" : cellValue) + (text == null ? "" : text);
            inValue = false;
            collectingText = false;
            resetText();
        } else if ("c".equals(name)) {
            // Runs at the cell's end, after any value text is complete.
            storeCell();
        }
        return true;
    }

    private void readRow(Attributes atts) {
        // r is 1-based; without it the row follows the previous one, so after index 4 the fallback
        // 6 gives index 5.
        nextRow = intValue(atts.getValue("r"), nextRow + 2) - 1;
        nextColumn = 0;
        // nextRow and nextColumn are still updated for rows past the limit, but no row object is
        // made and no progress is reported.
        if (nextRow > MAX_ROW) {
            return;
        }
        String height = atts.getValue("ht");
        boolean hidden = "1".equals(atts.getValue("hidden")) || "true".equals(atts.getValue("hidden"));
        boolean styled = "1".equals(atts.getValue("customFormat"));
        // Only rows with a height, hidden flag or custom style are created here; other rows come
        // into being through their cells.
        if (height != null || hidden || styled) {
            ExcelRow row = sheet.createRow(nextRow);
            if (height != null) {
                row.setHeight((short) Math.round(Double.parseDouble(height) * 20));
            }
            if (hidden) {
                row.setZeroHeight(true);
            }
            // The row's s index is read only when customFormat is "1".
            ExcelCellStyle style = styled && styles != null ? styles.getCellStyle(intValue(atts.getValue("s"), 0)) : null;
            if (style != null) {
                row.setRowStyle(style);
            }
        }
        if (unitWidth > 0 && lastRow > 0 && nextRow % 256 == 0) {
            // Reported every 256 rows, scaled by lastRow and capped at it; unitWidth 2000, lastRow
            // 1000 and row 512 give startCount + 1024. The long cast keeps the product from
            // overflowing.
            setProgress(startCount + (int) ((long) unitWidth * Math.min(nextRow, lastRow) / lastRow));
        }
    }

    private void readColumns(Attributes atts) {
        // min and max are 1-based and max defaults to min, so min 2 and max 4 cover columns 1 to
        // 3; a first column past 255 sets nothing.
        int first = intValue(atts.getValue("min"), 1) - 1;
        int last = Math.min(intValue(atts.getValue("max"), first + 1) - 1, MAX_COLUMN);
        String width = atts.getValue("width");
        boolean hidden = "1".equals(atts.getValue("hidden")) || "true".equals(atts.getValue("hidden"));
        for (int column = first; column <= last; column++) {
            if (width != null) {
                // Character widths go to 1/256 units: 8.43 becomes 2158.
                sheet.setColumnWidth(column, (int) Math.round(Double.parseDouble(width) * 256));
            }
            if (hidden) {
                sheet.setColumnHidden(column, true);
            }
        }
    }

    private void storeCell() {
        if (cellRow > MAX_ROW || cellColumn > MAX_COLUMN) {
            return;
        }
        // Style 0 is never applied.
        ExcelCellStyle style = styles != null && cellStyle > 0 ? styles.getCellStyle(cellStyle) : null;
        // A cell with neither a value nor a style is not created.
        if (cellValue == null && style == null) {
            return;
        }
        ExcelCell cell = sheet.createRow(cellRow).createCell(cellColumn);
        if (style != null) {
            cell.setCellStyle(style);
        }
        if (cellValue == null) {
            return;
        }
        if ("s".equals(cellType)) {
            // An unreadable or out-of-range index leaves the cell with only its style.
            int index = intValue(cellValue.trim(), -1);
            if (sharedStrings != null && sharedStrings.strings != null && index >= 0
                    && index < sharedStrings.strings.size()) {
                cell.setCellValue(sharedStrings.strings.get(index));
            }
        } else if ("str".equals(cellType) || "inlineStr".equals(cellType)) {
            cell.setCellValue(cellValue);
        } else if ("b".equals(cellType)) {
            // Only "1" or "true" gives true.
            cell.setCellValue("1".equals(cellValue.trim()) || "true".equals(cellValue.trim()));
        } else if ("e".equals(cellType)) {
            try {
                // Error text is mapped to its code, and anything unrecognised is stored as the N/A
                // code.
                cell.setCellErrorValue(FormulaError.forString(cellValue.trim()).getCode());
            } catch (IllegalArgumentException unknown) {
                cell.setCellErrorValue(FormulaError.NA.getCode());
            }
        } else {
            try {
                // Any other type, including a missing t, is parsed as a number; text that does not
                // parse is stored as a string.
                cell.setCellValue(Double.parseDouble(cellValue.trim()));
            } catch (NumberFormatException notNumber) {
                cell.setCellValue(cellValue);
            }
        }
    }

    private static int intValue(String text, int fallback) {
        if (text == null) {
            return fallback;
        }
        try {
            // Going through double accepts "3.0" and truncates "2.9" to 2.
            return (int) Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
