/*
 * Turns a ChartModel and its workbook into a ready plot. setChart picks the plot-area class from
 * the chart type and the smoothed, stacked and percent-stacked flags, sets the caption and axis
 * titles, and copies the colours. It then builds one SeriesValues for each non-null SeriesData,
 * giving it the plot's formatter, a colour and a renderer linked to the plot. Each one is added to
 * the plot, and the range is computed once at the end. Nothing changes unless both the model and
 * the workbook are non-null.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

public final class SeriesElement extends ChartElement2 {
    /**
     * Passed to setFormat on the new plot area; setChart assigns the same value again before using
     * it.
     */
    protected int defaultColor = 0xffff;
    protected com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet = null;
    /**
     * Fallback sheet for series whose own sheet index is negative or cannot be mapped; it is
     * handed on to loadValues.
     */
    protected int sheetIndex;

    public final void setChart(com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet, ChartModel chartModel, int sheetIndex) {
        if (chartModel != null && sheet != null) {
            this.sheet = sheet;
            this.sheetIndex = sheetIndex;

            sheet = this.sheet;
            int sheetIndex2 = this.sheetIndex;
            if (sheet != null && chartModel != null) {
                if (chartModel.getMarkerSize() == 65535) {
                    SeriesData seriesData = chartModel.getSeries(0);
                    if (seriesData != null && seriesData.hasValueRange()) {
                        int valueSheetIndex;
                        if (seriesData.getValueSheetIndex() >= 0) {
                            valueSheetIndex = seriesData.getValueSheetIndex();
                            if (chartModel.isShowLegend()) {
                                valueSheetIndex = sheet.getSheetIndexFromExternSheetIndex(65535);
                            }
                            if (valueSheetIndex < 0) {
                                valueSheetIndex = sheetIndex2;
                            }
                        } else {
                            valueSheetIndex = sheetIndex2;
                        }
                        com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelSheet dp = sheet.getSheetAt(valueSheetIndex);
                        if (dp != null) {
                            int column = seriesData.getFirstColumn();
                            int row = seriesData.getFirstRow();
                            com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelRow colNode = dp.getRow(row);
                            if (colNode != null) {
                                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCell cell = colNode.getCell(column);
                                if (cell != null) {
                                    int type = cell.getCellType();
                                    com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle record = cell.getCellStyle();
                                    if (type == 3) {
                                        com.lanrobex.sdk.view.poi.hssf.usermodel.CellStyleReader.getFillForegroundColor(record);
                                    } else if (record == null) {
                                        com.lanrobex.sdk.view.poi.hssf.usermodel.CellStyleReader.getFillForegroundColor(record);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            defaultColor = 65535;
            // Set first, so the type 3 branch can replace it with the first series name.
            setCaption(chartModel.getTitle());
            // The chart type picks the plot-area class, and the cast in each branch relies on
            // every class chosen there extending the cast type.
            switch (chartModel.getChartType()) {
                case 3:
                    // Type 3 uses a TextFormatAxis formatted by the model's marker size and shows
                    // no axis titles, because the empty strings below clear both.
                    this.plotArea = new TextFormatAxis(this.sheet);
                    ((TextFormatAxis) this.plotArea).setFormat(chartModel.getMarkerSize());
                    SeriesData seriesData2 = chartModel.getSeries(0);
                    if (seriesData2 != null) {
                        String name = seriesData2.getName();
                        if (name != null && name.length() > 0) {
                            // A non-empty first-series name replaces the model title as the
                            // caption.
                            setCaption(name);
                        }
                    }
                    setHeaderText("");
                    setSideText("");
                    break;
                case 4:
                    if (!chartModel.isSmoothed()) {
                        if (!chartModel.isStacked()) {
                            // For type 4, the unsmoothed choices share the IndexedFormatAxis cast
                            // and the smoothed ones the LongFormatAxis cast; the formatter lookup
                            // in the series loop uses the same split.
                            this.plotArea = new IndexedFormatAxis(this.sheet);
                        } else if (!chartModel.isPercentStacked()) {
                            this.plotArea = new RangeAxis(this.sheet);
                        } else {
                            this.plotArea = new PercentAxis(this.sheet);
                        }
                        ((IndexedFormatAxis) this.plotArea).setFormat(defaultColor);
                    } else {
                        if (!chartModel.isStacked()) {
                            this.plotArea = new LongFormatAxis(this.sheet);
                        } else if (!chartModel.isPercentStacked()) {
                            this.plotArea = new StackedBarAxis(this.sheet);
                        } else {
                            this.plotArea = new PercentLineChart(this.sheet);
                        }
                        ((LongFormatAxis) this.plotArea).setFormat(defaultColor);
                    }
                    setHeaderText(chartModel.getXAxisTitle());
                    setSideText(chartModel.getYAxisTitle());
                    break;
                default:
                    if (!chartModel.isSmoothed()) {
                        if (!chartModel.isStacked()) {
                            // The GeneralFormatAxis and ShortFormatAxis split here is mirrored by
                            // the formatter lookup in the series loop.
                            this.plotArea = new GeneralFormatAxis(this.sheet);
                        } else if (!chartModel.isPercentStacked()) {
                            this.plotArea = new LinearAxis(this.sheet);
                        } else {
                            this.plotArea = new PercentColumnChart(this.sheet);
                        }
                        ((GeneralFormatAxis) this.plotArea).setFormat(defaultColor);
                    } else {
                        if (!chartModel.isStacked()) {
                            this.plotArea = new ShortFormatAxis(this.sheet);
                        } else if (!chartModel.isPercentStacked()) {
                            this.plotArea = new ClusteredBarAxis(this.sheet);
                        } else {
                            this.plotArea = new PercentColumnChart3D(this.sheet);
                        }
                        ((ShortFormatAxis) this.plotArea).setFormat(defaultColor);
                    }
                    setHeaderText(chartModel.getXAxisTitle());
                    setSideText(chartModel.getYAxisTitle());
                    // Only this branch sizes the new plot and copies plot colours here: the plot
                    // takes the current frame minus the caption band and the bottom legend strip.
                    Rect plotBounds = new Rect(bounds);
                    plotBounds.top = (int) (plotBounds.top + getLabelPadding());
                    plotBounds.bottom = (int) (plotBounds.bottom - getHeaderSize());
                    this.plotArea.setBounds(plotBounds);
                    this.plotArea.setBackgroundColor(chartModel.getPlotBackgroundColor());
                    this.plotArea.setAxisColor(chartModel.getAxisColor());
                    this.plotArea.setTextColor(chartModel.getTextColor());
                    break;
            }
            // Frame colours come from the model whichever branch ran.
            colorIndex = chartModel.getFillColor();
            textColor = chartModel.getTextColor();
            captionColor = chartModel.getCaptionColor();
            backgroundColor = chartModel.getBackgroundColor();
            short chartType = chartModel.getChartType();
            // Only type 5 is drawn rotated.
            this.plotArea.setRotated(chartType == 5);
            int n = chartModel.getSeriesCount();
            switch (chartType) {
                case 2:
                case 4:
                case 6:
                    // Types 2, 4 and 6 use palette 1; all others use palette 0.
                    this.plotArea.setPalette(1);
                    break;
                default:
                    this.plotArea.setPalette(0);
                    break;
            }
            // The loop index i, not a count of non-null series, picks the auto colour, so colours
            // stay tied to the model position even when a series is null.
            for (int i = 0; i < n; ++i) {
                SeriesData src = chartModel.getSeries(i);
                if (src == null) continue;
                SeriesValues dest = new SeriesValues();
                // isShowLegend() is passed as the flag that makes loadValues map extern sheet
                // indexes through the workbook.
                dest.setEvaluateFormulas(chartModel.isShowLegend());
                com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelDataFormatter formatter = null;
                // The formatter comes from the plot built above, with the same type and smoothed
                // split, so each cast matches the class created there.
                switch (chartModel.getChartType()) {
                    case 4:
                        formatter = !chartModel.isSmoothed() ? ((IndexedFormatAxis) plotArea).formatter : ((LongFormatAxis) plotArea).formatter;
                        break;
                    case 3:
                        formatter = ((TextFormatAxis) plotArea).formatter;
                        break;
                    default:
                        formatter = !chartModel.isSmoothed() ? ((GeneralFormatAxis) plotArea).formatter : ((ShortFormatAxis) plotArea).formatter;
                        break;
                }
                dest.setValueProvider(formatter);
                // setFormatIndex is called after this, and loadValues itself assigns formatIndex
                // from the model.
                dest.loadValues(this.sheet, chartModel, src, this.sheetIndex);
                // Only the non-auto branch reads modelFormatIndex, where it holds the series fill
                // colour; auto-coloured series take the plot's colour for index i.
                int modelFormatIndex = src.usesAutoColor() ? src.getFormatIndex() : src.getFillColor();
                if (!src.usesAutoColor()) {
                    dest.setFormatIndex(modelFormatIndex);
                } else {
                    dest.setFormatIndex(plotArea.getSeriesColor(i));
                }
                ChartElement renderer = null;
                boolean smoothed = chartModel.isSmoothed();
                if (src != null) {
                    switch (chartType) {
                        // Renderer choice by chart type; unknown styles fall back to column or
                        // arrow-marker renderers.
                        case 5:
                            // Smoothed type 5 series get a BarRenderer, the renderer that
                            // PercentColumnChart3D and PercentLineChart draw directly while dirty.
                            renderer = !smoothed ? new StepArea() : new BarRenderer();
                            break;
                        case 6:
                            if (!smoothed) {
                                new ColumnRenderer();
                            } else {
                                new ArrowMarkerRenderer();
                            }

                            renderer = !smoothed ? new ColumnRenderer() : new ArrowMarkerRenderer();
                            break;
                        case 0:
                            // Lines show markers only when the series asks for them.
                            renderer = new LineRenderer();
                            ((LineRenderer) renderer).setShowMarkers(src.isShowMarkers());
                            break;
                        case 4:
                            renderer = !smoothed ? new LineMarkerRenderer() : new VerticalArrowMarkerRenderer();
                            break;
                        case 3:
                        case 2:
                        case 1:
                            // Types 1 to 3 use pie renderers, the 3D one when smoothed.
                            renderer = !smoothed ? new PieRenderer() : new Pie3DRenderer();
                            break;
                        default:
                            renderer = !smoothed ? new ColumnRenderer() : new ArrowMarkerRenderer();
                            break;
                    }
                    // Links the renderer to the plot it will draw into.
                    renderer.setAxis(this.plotArea);
                }
                dest.setRenderer(renderer);
                // Series are added in model order, and reversed drawing in the percent plots then
                // goes from last to first.
                this.plotArea.addSeries(dest);
            }
            // The range is computed once, after every series has been added.
            this.plotArea.computeRange();
            // Reversal is only turned off for the rotated style when stacked.
            if (chartType == 5 && chartModel.isStacked()) {
                // Type 5 goes through the default branch, so a stacked plot here is a LinearAxis
                // or PercentColumnChart, or, when smoothed, a ClusteredBarAxis or
                // PercentColumnChart3D.
                this.plotArea.setReversed(false);
                if (chartModel.isSmoothed()) {
                    // Only the smoothed plots, ClusteredBarAxis or PercentColumnChart3D, are
                    // invalidated.
                    this.plotArea.invalidate(true);
                }
            }
        }
    }
}
