/*
 * Fills one chart series from a worksheet range, or failing that from the literal values stored in
 * its SeriesData. loadValues reads numbers into the points and sets the X extent, then reads
 * labels from the label range or formats them through the ChartModel, then copies the point
 * indexes into cache. The formatter from setValueProvider and the flag from setEvaluateFormulas
 * must be set before loadValues, since it reads both.
 */
package com.lanrobex.sdk.view.excel.chart;

public final class SeriesValues extends Series {

    /**
     * Formats numeric label cells; while it is null, numeric labels come out null.
     */
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter valueProvider = null;
    /**
     * When true, the model's value and label sheet indexes are mapped through
     * getSheetIndexFromExternSheetIndex before use.
     */
    protected boolean evaluateFormulas = true;

    /**
     * Works in long so large sizes cannot overflow: 70000 by 70000 cells is 4.9 billion and is
     * rejected, while a width of 0 (last one before first) passes with no points.
     */
    private static boolean isRangeSizeValid(int firstCol, int lastCol, int firstRow, int lastRow) {
        long width = (long) lastCol - firstCol + 1;
        long height = (long) lastRow - firstRow + 1;
        return width >= 0 && height >= 0 && width <= Integer.MAX_VALUE && height <= Integer.MAX_VALUE
                && width * height <= Integer.MAX_VALUE;
    }

    private String cellText(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell) {
        String result = null;
        if (cell != null) {
            int cellType = cell.getCellType();
            // Formula cells (type 2) are handled by their cached result type; any type other than
            // 0, 1 or 4 yields null.
            switch (cellType == 2 ? cell.getCachedFormulaResultType() : cellType) {
                case 0:
                    if (valueProvider != null) {
                        // Date-formatted numbers use the date formatter and all others the number
                        // formatter.
                        result = !com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDateUtil.isCellDateFormatted(cell) ? valueProvider.getFormattedNumberString(cell) : valueProvider.getFormattedDateString(cell);
                    }
                    break;
                case 1: {
                    org.apache.poi.hssf.usermodel.HSSFRichTextString richText = cell.getRichStringCellValue();
                    if (richText != null) {
                        result = richText.getString();
                    }
                    break;
                }
                case 4:
                    result = !cell.getBooleanCellValue() ? "FALSE" : "TRUE";
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    public final void loadValues(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet, ChartModel chartModel, SeriesData seriesModel, int sheetIndex) {
        if (sheet != null && seriesModel != null) {
            if (seriesModel.hasValueRange()) {
                // Starts from the caller's sheet; a model value sheet index of 0 or more replaces
                // it, mapped when evaluateFormulas is set and the mapping is not negative. For
                // example, index 2 mapping to 0 reads sheet 0, and mapping to -1 keeps 2.
                int sheettemp1 = sheetIndex;
                int valueSheetIndex = seriesModel.getValueSheetIndex();
                if (valueSheetIndex >= 0) {
                    int t;
                    sheettemp1 = valueSheetIndex;
                    if (evaluateFormulas && (t = sheet.getSheetIndexFromExternSheetIndex(sheettemp1)) >= 0) {
                        sheettemp1 = t;
                    }
                    if (sheettemp1 < 0) {
                        sheettemp1 = sheetIndex;
                    }
                }
                int valSheetIndex = sheettemp1;
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet dp = null;
                // If the lookup throws, the literal values are used instead; dp stays null, so the
                // range read below is skipped.
                try {
                    dp = sheet.getSheetAt(valSheetIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadLiterals(seriesModel);
                }
                if (dp != null && isRangeSizeValid(seriesModel.getFirstColumn(), seriesModel.getLastColumn(),
                        seriesModel.getFirstRow(), seriesModel.getLastRow())) {
                    int firstCol = seriesModel.getFirstColumn();
                    int firstRow = seriesModel.getFirstRow();
                    int lastRow = seriesModel.getLastRow();
                    int lastCol = seriesModel.getLastColumn();
                    int width = lastCol - firstCol + 1;
                    int height = lastRow - firstRow + 1;
                    int numelem = width * height;
                    this.allocatePoints(numelem);
                    this.formatIndex = seriesModel.getFormatIndex();
                    this.setName(seriesModel.getName());
                    // A single column, or an empty range, is read row by row with point index
                    // equal to the row offset, so rows 4..8 give points 0..4 and an X range from 4
                    // to 9.
                    if (width <= 1) {
                        int count = 0;
                        for (int r = firstRow; r <= lastRow; ++r) {
                            for (int c = firstCol; c <= lastCol; ++c) {
                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow column2 = dp.getRow(r);
                                // Missing rows, missing cells and type 3 cells leave that point as
                                // it was allocated.
                                if (column2 == null) continue;
                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = column2.getCell(c);
                                if (cell == null || cell.getCellType() == 3) {
                                    continue;
                                }
                                try {
                                    this.setValue(c - firstCol + count, cell.getNumericCellValue());
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                    this.setValue(c - firstCol + count, 0.0);
                                }
                            }
                            count += width;
                        }
                        this.minX = firstRow;
                        this.maxX = this.minX + (double) numelem;
                    } else {
                        // Wider ranges are read column by column, with index = row offset + height
                        // × column offset. Columns 1..3 by rows 5..6 give (1,5)=0, (1,6)=1 and
                        // (2,5)=2, with X from 1 to 7.
                        int count = 0;
                        for (int c = firstCol; c <= lastCol; ++c) {
                            for (int r = firstRow; r <= lastRow; ++r) {
                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow column3 = dp.getRow(r);
                                if (column3 == null) continue;
                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = column3.getCell(c);
                                if (cell == null || cell.getCellType() == 3) {
                                    continue;
                                }
                                try {
                                    this.setValue(r - firstRow + count, cell.getNumericCellValue());
                                } catch (Throwable ex) {
                                    ex.printStackTrace();
                                    this.setValue(r - firstRow + count, 0.0);
                                }
                            }
                            count += height;
                        }
                        this.minX = firstCol;
                        this.maxX = this.minX + (double) numelem;
                    }
                }
            } else {
                loadLiterals(seriesModel);
            }
        }
        // Labels load whether the values came from the range or from literals, so labels set by
        // loadLiterals may be replaced here.
        if (!(sheet == null || seriesModel == null || !seriesModel.hasLabelRange())) {
            int lsheetIndex = sheetIndex;
            if (seriesModel.getLabelSheetIndex() >= 0) {
                int mapped = seriesModel.getLabelSheetIndex();
                // When the mapping fails, the label path falls back to the caller's sheet, whereas
                // the value path keeps the unmapped index.
                if (evaluateFormulas) {
                    mapped = sheet.getSheetIndexFromExternSheetIndex(mapped);
                }
                if (mapped >= 0) {
                    lsheetIndex = mapped;
                }
            }
            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet dp = sheet.getSheetAt(lsheetIndex);
            if (dp != null && isRangeSizeValid(seriesModel.getLabelFirstColumn(), seriesModel.getLabelLastColumn(),
                    seriesModel.getLabelFirstRow(), seriesModel.getLabelLastRow())) {
                int firstCol = seriesModel.getLabelFirstColumn();
                int firstRow = seriesModel.getLabelFirstRow();
                int lastRow = seriesModel.getLabelLastRow();
                int lastCol = seriesModel.getLabelLastColumn();
                int height = lastRow - firstRow + 1;
                int width = lastCol - firstCol + 1;
                int numelems = height * width;
                this.allocateLabels(numelems);
                // Same index layout as the values; each existing cell goes through cellText, which
                // can store null.
                if (width <= 1) {
                    int count = 0;
                    for (int r = firstRow; r <= lastRow; ++r) {
                        for (int c = firstCol; c <= lastCol; ++c) {
                            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow column3 = dp.getRow(r);
                            if (column3 == null) continue;
                            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = column3.getCell(c);
                            if (cell == null) continue;
                            this.setLabel(c - firstCol + count, cellText(cell));
                        }
                        count += width;
                    }
                } else {
                    int count = 0;
                    for (int c = firstCol; c <= lastCol; ++c) {
                        for (int r = firstRow; r <= lastRow; ++r) {
                            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow column3 = dp.getRow(r);
                            if (column3 == null) continue;
                            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = column3.getCell(c);
                            if (cell == null) continue;
                            this.setLabel(r - firstRow + count, cellText(cell));
                        }
                        count += height;
                    }
                }
            }
        } else if (sheet != null && seriesModel != null) {
            int numelem = seriesModel.getLiteralCount();
            this.allocateLabels(numelem);
            for (int lsheetIndex = 0; lsheetIndex < numelem; ++lsheetIndex) {
                this.setLabel(lsheetIndex, chartModel.formatPointLabel(lsheetIndex, sheet));
            }
        }
        int numelem = 0;
        if (seriesModel != null) {
            // Whenever a model is given, cache is cleared first, so point indexes from an earlier
            // load do not survive.
            this.cache = null;
            numelem = seriesModel.getPointIndexCount();
            if (numelem > 0) {
                this.cache = new int[numelem];
            }
        }
        for (int lsheetIndex = 0; lsheetIndex < numelem; ++lsheetIndex) {
            int i = seriesModel.getPointIndex(lsheetIndex);
            this.cache[lsheetIndex] = i;
        }
    }

    /**
     * Uses the model's literal values as points, labelled "0", "1" and so on, with an X range from
     * 0 to the count; three literals give X from 0 to 3. With a null model nothing is allocated
     * and the range becomes 0 to 0.
     */
    private void loadLiterals(SeriesData seriesModel) {
        int i;
        int numelem = 0;
        if (seriesModel != null) {
            numelem = seriesModel.getLiteralCount();
            this.allocatePoints(numelem);
            this.allocateLabels(numelem);
            this.formatIndex = seriesModel.getFormatIndex();
            this.setName(seriesModel.getName());
        }
        for (i = 0; i < numelem; ++i) {
            this.setValue(i, seriesModel.getPointValue(i));
            this.setLabel(i, "" + i);
        }
        this.minX = 0.0;
        this.maxX = numelem;
    }

    public final void setValueProvider(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter valueProvider) {
        this.valueProvider = valueProvider;
    }

    public final void setEvaluateFormulas(boolean evaluateFormulas) {
        this.evaluateFormulas = evaluateFormulas;
    }
}
