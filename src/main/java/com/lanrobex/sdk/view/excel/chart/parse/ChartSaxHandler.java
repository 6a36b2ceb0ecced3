package com.lanrobex.sdk.view.excel.chart.parse;

import com.lanrobex.sdk.view.excel.chart.ChartModel;
import com.lanrobex.sdk.view.poi.hssf.model.DrawingSheet;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.FormulaRef;
import org.xml.sax.Attributes;

/**
 * Event-driven parser for one DrawingML chart part. The int field state records which element is
 * open, and each start or end tag moves it on. The fields ending in ReturnState record which state
 * to go back to when a shared sub-element such as spPr, a colour, pPr, pt or an axis title closes.
 */
public final class ChartSaxHandler extends XmlHandler {

    protected DrawingSheet drawing;
    protected ChartModel chart;
    private String partName;
    private int state;

    /** True while parsing a series of a scatter or bubble chart */
    protected boolean valueIsY = false;
    /** Index of the point the value corresponds to. */
    protected int valueIndex;
    /** Color currently being parsed. */
    protected int seriesColor;
    /** Text color read from the legend paragraph properties */
    protected int textColor;
    /** Text color read from the title paragraph properties */
    protected int captionColor;
    /** Fill color of the title */
    protected int backgroundColor;
    /** Return state for returning when an <spPr> section is done. */
    protected int spPrReturnState;
    /** Return point after parsing a color */
    protected int colorReturnState;
    /** Return point after a <p> in the legend */
    protected int legendReturnState;
    /** Return point after parsing a title */
    protected int titleReturnState;
    /** Return point for a <pPr> (paragraph Properties) */
    protected int pprReturnState;
    /** Return state for a <pt> tag */
    protected int ptReturnState;
    /** Color palette, updated from the <style> tag */
    protected ThemePalette chartStyle;
    /** Palette as defined in main theme of document */
    protected ThemeParser colorPalette;
    /** Reference to the workbook for formulas. */
    protected ExcelWorkbook workbook;

    /**
     * The fields are set only when workbook, drawing and colorPalette are all non-null. Otherwise
     * partName stays null, so shouldParse returns false and nothing is read.
     */
    public ChartSaxHandler(ExcelWorkbook workbook, DrawingSheet drawing,
            String partName, ThemeParser colorPalette) {
        if (drawing != null && workbook != null && colorPalette != null) {
            this.workbook = workbook;
            this.colorPalette = colorPalette;
            state = 0;
            this.drawing = drawing;
            this.partName = partName;
            chart = new ChartModel();
            valueIsY = false;
            // Colours are packed ARGB ints. 0xFF000000 is opaque black and 0xFFFFFFFF is opaque
            // white.
            seriesColor = 0xFF000000;
            textColor = 0xFF000000;
            // The legend and title text colours start out the same; a later style element or pPr
            // can change them.
            captionColor = textColor;
            backgroundColor = 0xFFFFFFFF;
            chartStyle = new ThemePalette();
            valueIndex = 0;
        }
    }

    /**
     * Parsing runs only when the part can be opened from the source. A null source or partName
     * skips it.
     */
    @Override
    protected final boolean shouldParse() {
        return source != null && partName != null
                && source.openEntry(partName);
    }

    /**
     * The result is always true; any element that no branch handles is ignored without changing
     * state.
     */
    @Override
    protected final boolean checkStartElement(String namespace, String localName,
            Attributes attributes) {
        boolean parsed = true;
        if (state == 1) {
            if (localName.compareTo("chart") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Found chart */
                state = 2;
                // A fresh model is made for each chart element, so a second chart in the same part
                // does not reuse the previous one's series.
                chart = new ChartModel();
                chart.disableLegend(false);
                // The colours loaded from an earlier style element become the chart's base
                // colours, so style must come before chart for its theme to take effect.
                if (chartStyle != null) {
                    chart.setFillColor(chartStyle.background);
                    chart.setPlotBackgroundColor(chartStyle.secondaryFill);
                    chart.setAxisColor(chartStyle.textColor);
                }
            } else if (localName.compareTo("style") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Read style */
                if (chartStyle != null) {
                    int index = attributes.getIndex("val");
                    if (-1 != index) {
                        int value;
                        String text = attributes.getValue(index);
                        if (text != null) {
                            // Integer.valueOf throws NumberFormatException when the style value is
                            // not a decimal integer.
                            value = Integer.valueOf(text);
                            chartStyle.loadTheme(value, colorPalette);
                            // The style's border and background colours replace the defaults set
                            // in the constructor, and both text colours are reset to the border
                            // colour.
                            textColor = chartStyle.borderColor;
                            captionColor = textColor;
                            backgroundColor = chartStyle.background;
                        }
                    }
                }
            } else if (localName.compareTo("spPr") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Read color */
                spPrReturnState = state;
                // spPr at chartSpace level returns to state 1. There, applyColor only sets the
                // chart fill, and only from a direct solidFill (state 33).
                state = 30;
            }
        } else if (state == 2) {
            /** Inside <Chart> */
            if (localName.compareTo("title") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Read Title */
                state = 3;
            } else {
                // plotArea and floor are matched by local name only, without a namespace check.
                if (localName.compareTo("plotArea") == 0) {
                    state = 4;
                } else if (localName.compareTo("floor") == 0) {
                    state = 39;
                } else if (localName.compareTo("legend") == 0
                        && sameNamespace(namespace,
                                "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                    state = 45;
                }
            }
        } else if (state == 3) {
            /** Inside <title> */
            if (localName.compareTo("tx") == 0) {
                state = 26;
            } else if (localName.compareTo("spPr") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Before the title's spPr is read, seriesColor is set to the current default. If
                // no colour is parsed inside it, the end of spPr keeps backgroundColor unchanged.
                spPrReturnState = state;
                seriesColor = backgroundColor;
                state = 30;
            }
        } else if (state == 4) {
            /** Inside <plotArea> switch chart type */
            if ("area3DChart".equals(localName)) {
                state = 5;
                // The chart type encodes the chart family, and later branches test it. 3 marks
                // pie-like charts, which get one colour per point. 4 and 6 are switched by barDir.
                chart.setChartType((short) 5);
                chart.setSmoothed(true);
            } else if ("areaChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 5);
                chart.setSmoothed(false);
            } else if ("bar3DChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 4);
                chart.setSmoothed(true);
            } else if ("barChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 4);
                chart.setSmoothed(false);
            } else if ("bubbleChart".equals(localName)) {
                // Bubble and scatter charts go to state 6, whose series use xVal and yVal instead
                // of cat and val.
                state = 6;
                chart.setChartType((short) 6);
                chart.setSmoothed(true);
            } else if ("doughnutChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 6);
                chart.setStacked(true);
                chart.setPercentage(true);
                chart.setSmoothed(true);
            } else if ("line3DChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 0);
                chart.setSmoothed(true);
            } else if ("lineChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 0);
                chart.setSmoothed(false);
            } else if ("ofPieChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 3);
                chart.setSmoothed(false);
            } else if ("pie3DChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 3);
                chart.setSmoothed(true);
            } else if ("pieChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 3);
                chart.setSmoothed(false);
            } else if ("radarChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 6);
                chart.setSmoothed(true);
            } else if ("scatterChart".equals(localName)) {
                state = 6;
                chart.setChartType((short) 0);
                chart.setSmoothed(false);
            } else if ("stockChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 6);
                chart.setStacked(true);
                chart.setSmoothed(false);
            } else if ("surface3DChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 3);
                chart.setSmoothed(false);
            } else if ("surfaceChart".equals(localName)) {
                state = 5;
                chart.setChartType((short) 3);
                chart.setSmoothed(false);
            } else if ("catAx".equals(localName)) {
                state = 23;
            } else if ("valAx".equals(localName)) {
                state = 46;
            }
        } else if (state == 5) {
            /** Inside <ChartType>, check for series */
            if (localName.compareTo("ser") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Series, add series to the chart model */
                state = 7;
                chart.addSeries();
                if (chartStyle != null) {
                    int seriesIndex = chart.getLastSeriesIndex();
                    int chartType = chart.getChartType();
                    // Pie-like charts colour each point. The first 20 point indices get tinted
                    // palette colours; points from index 20 on get none from here.
                    if (chartType == 3) {
                        /** Special colors for pie chart */
                        for (int x = 0; x < 20; x++) {
                            int color = chartStyle.getTintedColor(x);
                            chart.setCurrentPointColor(x, color);
                        }
                    } else {
                        /** Set the default color for this series */
                        int color = chartStyle.getTintedColor(seriesIndex);
                        chart.setCurrentSeriesColor(color);
                    }
                }
            } else if (localName.compareTo("marker") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Markers on the points */
                chart.setCurrentSeriesShowMarkers(true);
            } else if (localName.compareTo("grouping") == 0) {
                int index = attributes.getIndex("val");
                if (-1 != index) {
                    String text = attributes.getValue(index);

                    if (text != null) {
                        /** Read grouping */
                        if (text.compareTo("stacked") == 0) {
                            chart.setStacked(true);
                            chart.setPercentage(false);
                        } else if (text.compareTo("percentStacked") == 0) {
                            chart.setStacked(true);
                            chart.setPercentage(true);
                        } else {
                            chart.setStacked(false);
                            chart.setPercentage(false);
                        }
                    }
                }
            } else if (localName.compareTo("barDir") == 0) {
                int index = attributes.getIndex("val");
                if (-1 != index) {
                    String text = attributes.getValue(index);

                    if (text != null) {
                        /** Read flag for bar chart */
                        int chartType = chart.getChartType();
                        // With barDir, bar turns style 6 into 4 and col turns 4 or 2 into 6. For
                        // any other style the direction has no effect.
                        if (text.compareTo("bar") == 0) {
                            if (chartType == 6) {
                                chart.setChartType((short) 4);
                            }
                        } else if (text.compareTo("col") == 0) {
                            if (chartType == 4
                                    || chartType == 2) {
                                /** Values used for Column chart */
                                chart.setChartType((short) 6);
                            }
                        }
                    }
                }
            }
        } else if (state == 6) {
            /** Inside <ChartType>, check for series */
            if (localName.compareTo("ser") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Series, add series to the chart model */
                state = 8;
                chart.addSeries();
            }
        } else if (state == 7) {
            /** Inside <Series>, check for data */
            /** First check for value data */
            if (localName.compareTo("val") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 9;
                // valueIsY false means state 9 and state 16 close on val and cat and return to
                // state 7.
                valueIsY = false;
            } else if (localName.compareTo("cat") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Parse X data */
                valueIsY = false;
                state = 16;
            } else if (localName.compareTo("spPr") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                spPrReturnState = state;
                state = 30;
            } else if (localName.compareTo("tx") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Read the series name */
                state = 35;
            }
        } else if (state == 8) {
            /** Inside <Series> for scatterChart and bubbleChart */
            /** Check for data */
            if (localName.compareTo("yVal") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Indicate the value is Y data */
                state = 9;
                // valueIsY true means state 9 and state 16 close on yVal and xVal and return to
                // state 8. It must be set again on each child because the end of each child clears
                // it.
                valueIsY = true;
            } else if (localName.compareTo("xVal") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Indicate the value is X data */
                state = 16;
                // xVal is read through the same path as cat (state 16), so its formula is stored
                // as the category formula.
                valueIsY = true;
            } else if (localName.compareTo("spPr") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                spPrReturnState = state;
                state = 30;
                // The flag stays set while spPr is parsed, but the end of spPr clears it.
                valueIsY = true;
            } else if (localName.compareTo("tx") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Read the series name */
                state = 35;
                valueIsY = true;
            }
        } else if (state == 9) {
            /** Inside <val> or <yVal> Find reference or literal */
            if (localName.compareTo("numRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 11;
            } else if (localName.compareTo("numLit") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 48;
            }
        } else if (state == 11) {
            /** Inside <numRef> Find cache or formula */
            if (localName.compareTo("numCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 12;
            } else if (localName.compareTo("f") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // Text is collected only while the flag is set. The f end tag in state 11 clears
                // it, then parses and stores the text.
                collectingText = true;
            }
        } else if (state == 12) {
            /** Inside <numCache> Find points */
            if (localName.compareTo("pt") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The same point state 13 serves both numCache (12) and numLit (48). The end of pt
                // returns to whichever one opened it.
                ptReturnState = state;
                state = 13;
                // The point index must be read before the v value arrives, because the value is
                // stored at valueIndex.
                readPointIndex(attributes);
            }
        } else if (state == 13) {
            /** Inside <pt> Find actual value */
            if (localName.compareTo("v") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = true;
            }
        } else if (state == 16) {
            /** Inside <cat> or <xVal> Find reference or literal */
            if (localName.compareTo("numRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 17;
            } else if (localName.compareTo("strRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 28;
            }
        } else if (state == 17) {
            /** Inside <numRef> Find cache or formula */
            if (localName.compareTo("f") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = true;
            } else if (localName.compareTo("numCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 19;
            }
        } else if (state == 19) {
            /** Points of the category cache are not read */
        } else if (state == 23) {
            /** Inside <catAx> find other value */
            if (localName.compareTo("tickLblSkip") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** The tick label skip value is not used */
            } else if (localName.compareTo("title") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                titleReturnState = state;
                // Both axis titles use state 47. The saved return state (23 for catAx, 46 for
                // valAx) tells the end tag which axis title to set.
                state = 47;
            }
        } else if (state == 25) {
            /** Inside <tx> for title */
            if (localName.compareTo("rich") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 26;
            }
        } else if (state == 26) {
            /** Inside <rich> for a title */
            if (localName.compareTo("t") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                /** Found the Text content */
                state = 27;
                collectingText = true;
            } else if (localName.compareTo("pPr") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                /** Parse color */
                pprReturnState = state;
                // A title paragraph's pPr is preset to the title text colour, so the colour stays
                // the same if the pPr has no fill.
                seriesColor = captionColor;
                state = 43;
            }
        } else if (state == 27) {
            /** Inside <t> for title text, nothing nested is read */
        } else if (state == 28) {
            /** Inside <strRef> for category data */
            if (localName.compareTo("f") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = true;
            } else if (localName.compareTo("strCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 34;
            }
        } else if (state == 30) {
            /** Inside <spPr> Check for line or color fill */
            if (localName.compareTo("ln") == 0) {
                state = 31;
            } else if (localName.compareTo("solidFill") == 0) {
                state = 33;
            }
        } else if (state == 31) {
            /** Inside <ln> for outline (color essentially) Read the color */
            if (localName.compareTo("solidFill") == 0) {
                state = 32;
            }
        } else if (state == 32) {
            /** Inside outline solid fill */
            startColor(localName, attributes);
        } else if (state == 33) {
            /** Inside chart solid fill */
            startColor(localName, attributes);
        } else if (state == 34) {
            /** Inside <strCache> for category data, values are not read */
        } else if (state == 35) {
            /** Inside <tx> for Series name */
            if (localName.compareTo("strRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 36;
            } else if (localName.compareTo("v") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = true;
            }
        } else if (state == 36) {
            /** Inside <strRef> for Series name */
            if (localName.compareTo("strCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 37;
            }
        } else if (state == 37) {
            /** Inside <strCache> for Series name */
            if (localName.compareTo("pt") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 38;
            }
        } else if (state == 38) {
            /** Inside <pt> for Series name */
            if (localName.compareTo("v") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = true;
            }
        } else if (state == 39) {
            /** Inside <floor> */
            /** Parse color info */
            if (localName.compareTo("spPr") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                spPrReturnState = state;
                state = 30;
            }
        } else if (state == 40) {
            /** Inside schemeClr */
            if (localName.compareTo("lumMod") == 0) {
                readLumMod(attributes);
            } else if (localName.compareTo("lumOff") == 0) {
                readLumOff(attributes);
            }
        } else if (state == 41) {
            /** Inside srgbClr */
            /** Parse any lumMod and lumOff values */
            if (localName.compareTo("lumMod") == 0) {
                readLumMod(attributes);
            } else if (localName.compareTo("lumOff") == 0) {
                readLumOff(attributes);
            }
        } else if (state == 42) {
            /** Inside a <p> of the legend */
            /** Read its <pPr> */
            if (localName.compareTo("pPr") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                pprReturnState = state;
                state = 43;
                // The pPr colour starts from textColor, or from captionColor when the paragraph was
                // entered from state 3.
                if (legendReturnState != 3) {
                    seriesColor = textColor;
                } else {
                    seriesColor = captionColor;
                }
            }
        } else if (state == 43) {
            /** Inside <pPr> find solidFill */
            if (localName.compareTo("solidFill") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                state = 44;
            }
        } else if (state == 44) {
            /** Inside <solidFill> parse the color */
            if (localName.compareTo("srgbClr") == 0) {
                /** RGB Color */
                colorReturnState = state;
                state = 41;
                // The colour is read on the start tag. lumMod and lumOff children then adjust
                // seriesColor before the closing tag applies it.
                readSrgbColor(attributes);
            } else if (localName.compareTo("schemeClr") == 0) {
                colorReturnState = state;
                state = 40;
                readSchemeColor(attributes);
            }
        } else if (state == 45) {
            /** Inside <legend> find a paragraph */
            if (localName.compareTo("p") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                /** Parse it like a paragraph */
                legendReturnState = state;
                state = 42;
            }
        } else if (state == 46) {
            /** Inside <valAx> parse <title> */
            if (localName.compareTo("title") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                titleReturnState = state;
                state = 47;
            }
        } else if (state == 47) {
            /** Inside <title> parse <t> */
            if (localName.compareTo("t") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                collectingText = true;
            }
        } else if (state == 48) {
            /** Inside <numLit> Find point */
            if (localName.compareTo("pt") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                ptReturnState = state;
                /** pt readPointIndex */
                state = 13;
                readPointIndex(attributes);
            }
        } else {
            // Any element seen in state 0, or in a state without a branch, puts the parser in
            // state 1 (inside chartSpace). In practice this is the root element.
            state = 1;
        }
        return parsed;
    }

    /**
     * Handles the start element for a color for both chart and series
     */
    private boolean startColor(String localName, Attributes atts) {
        if (localName.compareTo("srgbClr") == 0) {
            /** RGB color */
            colorReturnState = state;
            state = 41;
            readSrgbColor(atts);
        } else if (localName.compareTo("schemeClr") == 0) {
            /** Scheme color */
            colorReturnState = state;
            state = 40;
            readSchemeColor(atts);
        }
        return true;
    }

    @Override
    protected final boolean checkEndElement(String namespace, String localName) {
        if (state == 1) {
            /** Inside <chartSpace>, check for its end */
            if (localName.compareTo("chartSpace") == 0) {
                state = 0;
            }
        } else if (state == 2) {
            /** Inside <Chart>, check for end of chart */
            if (localName.compareTo("chart") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Add chart to the drawing */
                state = 1;
                // On the chart end tag, the colours gathered during parsing are stored into the
                // model before it is added to the drawing.
                if (drawing != null && chart != null) {
                    /** Set base colors into the chart */
                    chart.setTextColor(textColor);
                    chart.setCaptionColor(captionColor);
                    chart.setBackgroundColor(backgroundColor);
                    drawing.addChart(chart);
                    // The chart is taken to be the drawing's last child. The workbook places it at
                    // index childCount - 1.
                    if (!drawing.isEmpty()) {
                        int chartCount = drawing.getChildCount();
                        workbook.placeChart(chartCount - 1, chart);
                    }
                }
            }
        } else if (state == 3) {
            /** Inside <title> */
            if (localName.compareTo("title") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** end of title check if text is set */
                state = 2;
                // The title text is whatever was collected inside the title's t elements. It is
                // cleared afterwards so it does not carry into the next text.
                String title = super.text;
                if (chart != null && title != null) {
                    /** Set into chart */
                    chart.setTitle(title);
                }
                super.resetText();
            }
        } else if (state == 4) {
            /** Inside <plotArea>, check for chart end */
            if (localName.compareTo("plotArea") == 0) {
                state = 2;
            }
        } else if (state == 5) {
            /** Inside <ChartType> for ChartType */
            if (isChartType(localName)) {
                /** Back to plotArea state */
                state = 4;
            }
        } else if (state == 6) {
            /** Inside ChartType for series */
            if (isChartType(localName)) {
                /** Back to plotArea state */
                state = 4;
            }
        } else if (state == 7) {
            /** Inside <Series>, check for series end */
            if (localName.compareTo("ser") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Back to chart type state */
                state = 5;
            }
        } else if (state == 8) {
            /** Inside <Series> for scatterChart or bubbleChart */
            if (localName.compareTo("ser") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 6;
            }
        } else if (state == 9) {
            /** Inside <val> Does same for val and yVal */
            if (valueIsY) {
                /** Check for <yVal> end */
                if (localName.compareTo("yVal") == 0
                        && sameNamespace(namespace,
                                "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                    /** Back to series state */
                    state = 8;
                    // The flag is cleared so that a following element in the series does not
                    // inherit the XY path.
                    valueIsY = false;
                }
            } else {
                /** Check for <val> end */
                if (localName.compareTo("val") == 0
                        && sameNamespace(namespace,
                                "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                    /** Back to series state */
                    state = 7;
                }
            }
        } else if (state == 11) {
            /** Inside <numRef> for value data */
            if (localName.compareTo("numRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 9;
            } else if (localName.compareTo("f") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /**
                 * Found the formula for Y values of this series parse it and
                 * set it
                 */
                collectingText = false;
                String text = super.text;
                // The Y-value formula is resolved against the workbook. A null result leaves the
                // model's value formula unchanged.
                FormulaRef formula = FormulaRef.parse(text, workbook);
                if (formula != null && chart != null) {
                    chart.setValueFormula(formula);
                }
                super.resetText();
            }
        } else if (state == 12) {
            /** Inside <numCache> */
            if (localName.compareTo("numCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Back to <numRef> */
                state = 11;
            }
        } else if (state == 13) {
            /** Inside a <pt> Parse value data */
            if (localName.compareTo("pt") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Back to return state (12 or 48) */
                state = ptReturnState;
            } else if (localName.compareTo("v") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** Value */
                collectingText = false;
                String valueText = super.text;
                if (chart != null) {
                    /** Get the value */
                    double value = Double.valueOf(valueText);
                    int seriesIndex = chart.getLastSeriesIndex();
                    /** Place value in the chart model */
                    chart.setSeriesPointValue(seriesIndex, valueIndex, value);
                }
                super.resetText();
            }
        } else if (state == 16) {
            if (valueIsY) {
                /** Check for <xVal> end */
                if (localName.compareTo("xVal") == 0
                        && sameNamespace(namespace,
                                "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                    /** Back to series state */
                    state = 8;
                    valueIsY = false;
                }
            } else {
                /** Check for <cat> end */
                if (localName.compareTo("cat") == 0
                        && sameNamespace(namespace,
                                "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                    /** Back to series state */
                    state = 7;
                }
            }
        } else if (state == 17) {
            if (localName.compareTo("numRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 16;
            } else if (localName.compareTo("f") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = false;
                String formulaText = super.text;
                // Category formulas from numRef and strRef both go to setCategoryFormula.
                readFormula(formulaText);
                super.resetText();
            }
        } else if (state == 19) {
            if (localName.compareTo("numCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 17;
            }
        } else if (state == 23) {
            if (localName.compareTo("catAx") == 0) {
                state = 4;
            }
        } else if (state == 25) {
            if (localName.compareTo("tx") == 0) {
                state = 3;
            }
        } else if (state == 26) {
            if (localName.compareTo("rich") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 25;
            }
        } else if (state == 27) {
            if (localName.compareTo("t") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                /** Done parsing text */
                state = 26;
                collectingText = false;
            }
        } else if (state == 28) {
            if (localName.compareTo("strRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 16;
            } else if (localName.compareTo("f") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                collectingText = false;
                String formulaText = super.text;
                readFormula(formulaText);
                super.resetText();
            }
        } else if (state == 30) {
            /** Inside <spPr> Check for end */
            if (localName.compareTo("spPr") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // A colour read from the title's spPr becomes backgroundColor. That value ends up as
                // the chart's background colour when the chart closes.
                if (spPrReturnState == 3) {
                    backgroundColor = seriesColor;
                }
                state = spPrReturnState;
                // Clearing the flag here means an XY series that had spPr or tx uses the non-XY
                // checks until xVal or yVal sets it again.
                valueIsY = false;
            }
        } else if (state == 31) {
            /** Inside <ln> check for end */
            if (localName.compareTo("ln") == 0) {
                state = 30;
            }
        } else if (state == 32) {
            /** Inside outline solidFill */
            handleSolidFill(localName);
        } else if (state == 33) {
            /** Inside chart solidFill */
            handleSolidFill(localName);
        } else if (state == 34) {
            /** Inside <strCache> for category data */
            if (localName.compareTo("strCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 28;
            }
        } else if (state == 35) {
            /** Inside <tx> for Series name */
            if (localName.compareTo("tx") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                // The series name can come from a direct v or from strRef/strCache/pt/v. Both set
                // the current series name.
                if (valueIsY) {
                    /** Back to check "tx" in Series for XY Charts */
                    state = 8;
                    valueIsY = false;
                } else {
                    /** Back to check "tx" in Series for other charts */
                    state = 7;
                }
            } else if (localName.compareTo("v") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** End of text content for series name */
                collectingText = false;
                String seriesName = super.text;
                if (seriesName != null && chart != null) {
                    /** Set name in chart */
                    chart.setCurrentSeriesName(seriesName);
                }
                super.resetText();
            }
        } else if (state == 36) {
            /** Inside <strRef> for Series name */
            if (localName.compareTo("strRef") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 35;
            }
        } else if (state == 37) {
            /** Inside <strCache> for Series name */
            if (localName.compareTo("strCache") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 36;
            }
        } else if (state == 38) {
            /** Inside <pt> for Series name */
            if (localName.compareTo("pt") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 37;
            } else if (localName.compareTo("v") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                /** End of text content for series name */
                collectingText = false;
                String seriesName = super.text;
                if (seriesName != null && chart != null) {
                    /** Set name in chart */
                    chart.setCurrentSeriesName(seriesName);
                }
                super.resetText();
            }
        } else if (state == 39) {
            /** Inside <floor> for fill color */
            if (localName.compareTo("floor") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 2;
            }
        } else if (state == 40) {
            /** Inside <schemeClr> */
            if (localName.compareTo("schemeClr") == 0) {
                // Returning first restores the fill state (32, 33 or 44), so applyColor can tell
                // outline from fill by the current state.
                state = colorReturnState;
                applyColor(seriesColor);
            }
        } else if (state == 41) {
            /** Inside <srgbClr> */
            if (localName.compareTo("srgbClr") == 0) {
                state = colorReturnState;
                applyColor(seriesColor);
            }
        } else if (state == 42) {
            /** Inside <p> */
            if (localName.compareTo("p") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                state = legendReturnState;
            }
        } else if (state == 43) {
            /** Inside <pPr> */
            if (localName.compareTo("pPr") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                state = pprReturnState;
                // pPr under a title paragraph (26) sets the title text colour. Any other pPr, such
                // as the legend's, sets the legend text colour.
                if (pprReturnState != 26) {
                    textColor = seriesColor;
                } else {
                    captionColor = seriesColor;
                }
            }
        } else if (state == 44) {
            /** Inside <solidFill> Parse the color */
            if (localName.compareTo("solidFill") == 0) {
                state = 43;
            }
        } else if (state == 45) {
            /** Inside <legend> */
            if (localName.compareTo("legend") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 2;
            }
        } else if (state == 46) {
            /** Inside <valAx> */
            if (localName.compareTo("valAx") == 0) {
                state = 4;
            }
        } else if (state == 47) {
            /** Inside <title> */
            if (localName.compareTo("title") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = titleReturnState;
                // A title opened from neither axis state only has its text cleared.
                if (titleReturnState == 23) {
                    /** This is X Title */
                    if (chart != null) {
                        chart.setXAxisTitle(super.text);
                    }
                } else if (titleReturnState == 46) {
                    /** This is Y Title */
                    if (chart != null) {
                        chart.setYAxisTitle(super.text);
                    }
                }
                super.resetText();
            } else if (localName.compareTo("t") == 0
                    && sameNamespace(namespace, "http://schemas.openxmlformats.org/drawingml/2006/main")) {
                /** Done parsing title text */
                collectingText = false;
            }
        } else if (state == 48) {
            /** Inside <numLit> */
            if (localName.compareTo("numLit") == 0
                    && sameNamespace(namespace,
                            "http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                state = 9;
            }
        } else {
            state = 1;
        }
        return true;
    }

    /**
     * Handles the end of a solid fill in either the chart or outline
     * 
     * @param localName
     *            Name of the ending tag
     */
    private boolean handleSolidFill(String localName) {
        if (localName.compareTo("solidFill") == 0) {
            if (state != 32) {
                /** Back to previous parsing state */
                state = 30;
            } else {
                /** Back to line parsing state */
                state = 31;
            }
        }
        return true;
    }

    /**
     * Convenience method to check that two strings are the same
     */
    private static boolean sameNamespace(String uri1, String uri2) {
        return uri1.compareTo(uri2) == 0;
    }

    /**
     * Method for reading the value index
     */
    private void readPointIndex(Attributes atts) {
        /** Read the index for the point */
        int index = atts.getIndex("idx");
        /** default is first data point */
        valueIndex = 0;
        if (-1 != index) {
            String text = atts.getValue(index);

            if (text != null) {
                /** Read the index */
                valueIndex = Integer.valueOf(text);
            }
        }
    }

    /**
     * Reads schemeClr
     */
    private void readSchemeColor(Attributes atts) {
        int index = atts.getIndex("val");
        // With no val attribute the colour falls back to opaque white.
        seriesColor = 0xFFFFFFFF;
        if (-1 != index) {
            /**
             * Read the value and apply the scheme
             */
            String text = atts.getValue(index);

            if (text != null) {
                seriesColor = colorPalette.getColor(text);
                // The palette colour is forced opaque, whatever alpha bits the palette returned.
                seriesColor |= 0xFF000000;
            }
        }
    }

    /**
     * Reads a Hex RGB String
     */
    private void readSrgbColor(Attributes atts) {
        int index = atts.getIndex("val");
        if (-1 != index) {
            /** Read the hex value as an opaque color */
            String text = atts.getValue(index);

            if (text != null) {
                // Hex RGB with full alpha added, for example "00FF00" gives 0xFF00FF00. Non-hex
                // text throws NumberFormatException.
                seriesColor = Integer.valueOf(text, 16) | 0xFF000000;
            }
        }
    }

    /**
     * Reads a lum off (percent) value
     */
    private void readLumOff(Attributes atts) {
        int index = atts.getIndex("val");
        if (-1 != index) {
            String text = atts.getValue(index);

            if (text != null) {
                /** Read offset as percent */
                double tint = Integer.valueOf(text) / 1000.0;
                tint /= 100.0;
                seriesColor = ColorTransform.applyTint(tint, seriesColor);
            }
        }
    }

    /**
     * Reads a lum mod value (percent)
     */
    private void readLumMod(Attributes atts) {
        int index = atts.getIndex("val");
        if (-1 != index) {
            String text = atts.getValue(index);
            if (text != null) {
                /** Applied as a tint */
                double tint = Integer.valueOf(text) / 1000.0 - 100.0;
                tint /= 100.0;
                seriesColor = ColorTransform.applyTint(tint, seriesColor);
            }
        }
    }

    /**
     * Checks if a tag is a Chart type
     */
    private static boolean isChartType(String localName) {
        boolean isChart = false;
        if (localName != null) {
            if ("area3DChart".equals(localName)) {
                isChart = true;
            } else if ("areaChart".equals(localName)) {
                isChart = true;
            } else if ("bar3DChart".equals(localName)) {
                isChart = true;
            } else if ("barChart".equals(localName)) {
                isChart = true;
            } else if ("bubbleChart".equals(localName)) {
                isChart = true;
            } else if ("doughnutChart".equals(localName)) {
                isChart = true;
            } else if ("line3DChart".equals(localName)) {
                isChart = true;
            } else if ("lineChart".equals(localName)) {
                isChart = true;
            } else if ("ofPieChart".equals(localName)) {
                isChart = true;
            } else if ("pie3DChart".equals(localName)) {
                isChart = true;
            } else if ("pieChart".equals(localName)) {
                isChart = true;
            } else if ("radarChart".equals(localName)) {
                isChart = true;
            } else if ("scatterChart".equals(localName)) {
                isChart = true;
            } else if ("stockChart".equals(localName)) {
                isChart = true;
            } else if ("surface3DChart".equals(localName)) {
                isChart = true;
            } else if ("surfaceChart".equals(localName)) {
                isChart = true;
            }
        }
        return isChart;
    }

    /**
     * The category formula is set so apply it to the model if the model is set
     */
    private void readFormula(String formulaText) {
        FormulaRef formula = FormulaRef.parse(formulaText, workbook);
        if (formula != null && chart != null) {
            chart.setCategoryFormula(formula);
        }
    }

    /**
     * Determines where to apply the color based on the return state and set
     * color state
     * 
     * @param color
     *            Color to apply
     */
    private void applyColor(int color) {
        /** Determine where the current color should be applied */
        if (spPrReturnState == 7) {
            /** Current series or point color */
            if (state != 32) {
                // In a series, a shape fill and an outline fill both set the colour the series is
                // drawn in. A colour under any other state is dropped.
                if (state == 33) {
                    chart.setCurrentSeriesFillColor(color);
                }
            } else {
                chart.setCurrentSeriesFillColor(color);
            }
        } else if (spPrReturnState == 8) {
            /** Colors of XY series are not applied */
        } else if (spPrReturnState == 39) {
            /** Floor */
            if (state == 33) {
                // The floor fill becomes the plot background colour and the floor outline becomes
                // the axis colour.
                chart.setPlotBackgroundColor(color);
            } else if (state == 32) {
                chart.setAxisColor(color);
            }
        } else if (spPrReturnState == 1) {
            /** Style Element */
            if (state == 33) {
                /** Chart fill color */
                chart.setFillColor(color);
            }
        }
    }
}
