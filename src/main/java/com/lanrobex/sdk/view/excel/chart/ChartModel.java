/*
 * Collects what a chart reader finds: the records it meets, chart-wide colours, titles and flags,
 * a per-point label list and a list of SeriesData. addSeries creates a series and makes it the
 * current one. The setCurrentSeries... methods forward to that series and do nothing while none is
 * current, so they must come after addSeries. setSeriesPointValue also switches the current series
 * to the one it writes. The background getters fall back to the fill colour until their own setter
 * is called, and formatPointLabel turns the point list back into display text.
 */
package com.lanrobex.sdk.view.excel.chart;

import org.apache.poi.hssf.record.Record;

import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Gathers chart records and per-point data while the chart is read.
 */
public final class ChartModel {

	public com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelClientAnchor anchor;

	protected Record seriesRecord = null;
	protected Record axisRecord = null;
	protected Record titleRecord = null;
	protected Record legendRecord = null;
	/**
	 * Created only by openFile, then kept or dropped by setFrameIndex.
	 */
	IndexPair frame = null;

	protected int startIndex = -1;

	protected Record dataRecord = null;
	protected Record textRecord = null;

	/**
	 * Filled by addRecord in arrival order; nulls are skipped.
	 */
	protected ArrayList<Record> recordList = new ArrayList<Record>();
	protected int rowIndex = -1;
	protected int columnIndex = -1;

	/**
	 * Filled by addExtraRecord; markCategoryRange stores indexes into this list, and
	 * updateRecordCount snapshots its size into recordCount.
	 */
	protected ArrayList<Record> extraRecordList = new ArrayList<Record>();
	protected int firstCategory = -1;
	protected int lastCategory = -1;
	protected int recordCount = 0;
	protected int categoryIndex = -1;
	protected int valueIndex = -1;
	protected int groupIndex = -1;
	protected int lastValueIndex = -1;

	protected boolean smoothed = false;
	/**
	 * -1 means no fill has been set; getPlotBackgroundColor and getBackgroundColor both test for
	 * it.
	 */
	protected int fillColor = -1;
	/**
	 * Colours are packed ARGB ints, and these defaults are fully opaque because their top byte is
	 * 0xFF.
	 */
	protected int plotBackgroundColor = 0xFFE7E7E7;
	/**
	 * Once true, getPlotBackgroundColor ignores fillColor.
	 */
	protected boolean plotBackgroundSet = false;
	protected int axisColor = 0xFF000000;
	protected int textColor = 0xFF000000;
	protected int captionColor = 0xFF000000;
	protected int backgroundColor = 0xFFFFFFFF;
	/**
	 * Null until the first setPoint... call; a point's number is its index in the list.
	 */
	protected ArrayList<DataLabel> pointList = null;
	protected ArrayList<SeriesData> seriesList = null;

	protected boolean backgroundSet = false;
	public float plotX = 164.25f;
	public float plotY = 0f;
	public float plotWidth = 310.5f;
	public float plotHeight = 0f;

	protected SeriesData currentSeries = null;
	protected boolean stacked = false;
	protected boolean percentage = false;
	/**
	 * The setters never leave the titles null, because they store an empty string in place of
	 * null.
	 */
	protected String title = new String("");
	protected String xAxisTitle = new String("");
	protected String yAxisTitle = new String("");
	protected short chartType = 0;
	protected int markerSize = 0xFFFF;
	protected boolean showLegend = true;
	protected int legendPosition = 0xFFFF;

	public ChartModel() {

	}

	/**
	 * Pads the list with empty labels up to pointNumber and then adds or updates that entry. Each
	 * padded slot gets its own DataLabel instance.
	 */
	public final void setPointValue(int pointNumber, double value) {
		// The list is created on first use.
		if (pointNumber >= 0) {
			if (pointList == null)
				pointList = new ArrayList<DataLabel>();
		}
		// Pads with blank labels up to the point number. With 2 entries and pointNumber 5, slots
		// 2, 3 and 4 get labels with hasFormat false, and the loop ends with nStartPoint at 5, so
		// a label holding the value is appended at index 5. With pointNumber 1 the loop does not
		// run and entry 1 is updated in place.
		int nStartPoint;
		for (nStartPoint = pointList.size(); nStartPoint < pointNumber; nStartPoint++) {
			pointList.add(new DataLabel());
		}
		if (nStartPoint == pointNumber) {
			DataLabel tmpLabel = new DataLabel();
			tmpLabel.numericValue = value;
			tmpLabel.hasFormat = true;
			pointList.add(tmpLabel);
		} else {
			// A point already in the list is overwritten; hasFormat marks it as set so that
			// formatPointLabel reads it rather than returning the point number.
			if (pointNumber < nStartPoint) {
				DataLabel tmpLabel = pointList.get(pointNumber);
				tmpLabel.hasFormat = true;
				tmpLabel.numericValue = value;
			}
		}
	}

	/**
	 * Same padding rule as setPointValue: each padding slot gets its own DataLabel.
	 */
	public final void setPointLabel(int pointNumber, String labelText) {
		if (pointNumber >= 0) {
			if (pointList == null)
				pointList = new ArrayList<DataLabel>();
		}
		int nStartPoint;
		for (nStartPoint = pointList.size(); nStartPoint < pointNumber; nStartPoint++) {
			pointList.add(new DataLabel());
		}
		if (nStartPoint == pointNumber) {
			DataLabel tmpLabel = new DataLabel();
			// Setting text leaves any numeric value or format index in the label untouched;
			// formatPointLabel gives the text precedence over both.
			tmpLabel.setText(labelText);
			tmpLabel.hasFormat = true;
			pointList.add(tmpLabel);
		} else {
			if (pointNumber < nStartPoint) {
				DataLabel tmpLabel = pointList.get(pointNumber);
				tmpLabel.hasFormat = true;
				tmpLabel.setText(labelText);
			}
		}
	}

	/**
	 * Stores a format index for a point with the same pad-then-add-or-update steps.
	 * formatPointLabel passes a non-negative index to ExcelWorkbook.getSheetName unless the label
	 * also has text.
	 */
	public final void setPointFormat(int pointNumber, int formatIndex) {
		if (pointNumber >= 0) {
			if (pointList == null)
				pointList = new ArrayList<DataLabel>();
		}
		int nStartPoint;
		for (nStartPoint = pointList.size(); nStartPoint < pointNumber; nStartPoint++) {
			pointList.add(new DataLabel());
		}
		if (nStartPoint == pointNumber) {
			DataLabel tmpLabel = new DataLabel();
			tmpLabel.formatIndex = formatIndex;
			tmpLabel.hasFormat = true;
			pointList.add(tmpLabel);
		} else {
			if (pointNumber < nStartPoint) {
				DataLabel tmpLabel = pointList.get(pointNumber);
				tmpLabel.hasFormat = true;
				tmpLabel.formatIndex = formatIndex;
			}
		}
	}

	/**
	 * Does nothing while no series is current.
	 */
	public final void setCurrentPointColor(int pointNumber, int rgbValue) {
		if (currentSeries != null)
			currentSeries.setPointColor(pointNumber, rgbValue);
	}

	public final void setDataRecord(Record recVal) {
		dataRecord = recVal;
	}

	public final void setTextRecord(Record recVal) {
		textRecord = recVal;
	}

	public final void addRecord(Record recVal) {
		if (recVal != null)
			recordList.add(recVal);
	}

	/**
	 * Each call appends a fresh series and makes it current. Later setCurrentSeries... calls apply
	 * to it until the next addSeries, setSeriesPointValue or clearCurrentSeries.
	 */
	public final void addSeries() {
		currentSeries = new SeriesData();
		if (seriesList == null)
			seriesList = new ArrayList<SeriesData>();
		seriesList.add(currentSeries);
	}

	public final void setSeriesRecord(Record recVal) {
		seriesRecord = recVal;
	}

	public final void addExtraRecord(Record recVal) {
		if (recVal != null)
			extraRecordList.add(recVal);
	}

	/**
	 * Series numbers outside the list are ignored. A valid one becomes the current series as a
	 * side effect, so the setCurrentSeries... calls that follow also apply to it.
	 */
	public final void setSeriesPointValue(int seriesNumber, int pointNumber,
			double value) {
		if (seriesNumber >= 0 && seriesList != null
				&& seriesNumber < seriesList.size()) {
			currentSeries = seriesList.get(seriesNumber);
			if (currentSeries == null)
				return;
			currentSeries.setPointValue(pointNumber, value);
		}
	}

	public final void setAxisRecord(Record recVal) {
		axisRecord = recVal;
	}

	public final void setTitleRecord(Record recVal) {
		titleRecord = recVal;
	}

	/**
	 * Keeps the frame opened by openFile only when the new start is non-negative and lies after
	 * the frame's end index; otherwise the frame is discarded. With endIndex 10, a start of 12
	 * keeps the frame with startIndex 12, while a start of 8 sets frame to null.
	 */
	public final void setFrameIndex(int startIndex) {
		if (frame != null) {
			if (frame.endIndex < startIndex && startIndex >= 0)
				frame.startIndex = startIndex;
			else
				frame = null;
		}
	}

	/**
	 * Each mark stores extraRecordList.size() - 1, the index of the last extra record, which is -1
	 * when there are none. Mark 3 sets valueIndex, mark 2 sets lastValueIndex, and mark 1 sets
	 * firstCategory and also copies recordCount into lastCategory. Any other value changes
	 * nothing.
	 */
	public final void markCategoryRange(int markVal) {
		switch (markVal) {
		case 3:
			valueIndex = recordCount;
			valueIndex = extraRecordList.size() - 1;
			break;
		case 1:
			lastCategory = recordCount;
			firstCategory = extraRecordList.size() - 1;
			break;
		case 2:
			lastValueIndex = recordCount;
			lastValueIndex = extraRecordList.size() - 1;
			break;
		}
	}

	/**
	 * Picks the text in this order: stored text, then Double.toString of the number when no format
	 * index is set, then the workbook's sheet name at the format index. When no workbook is given,
	 * that last case returns the null text. With no list, or for an unset slot, the 1-based number
	 * is returned, so point 0 gives "1". A point number outside the list is returned as passed, so
	 * 7 gives "7".
	 */
	public final String formatPointLabel(int pointNumber, com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook sheet) {
		if (pointList != null) {
			int pointCount = pointList.size();
			if (pointNumber >= 0 && pointNumber < pointCount) {
				DataLabel pointLabel = pointList.get(pointNumber);
				if (pointLabel.hasFormat) {
					if (pointLabel.text != null)
						return pointLabel.text;
					else if (pointLabel.formatIndex < 0)
						return Double.toString(pointLabel.numericValue);
					else {
						if (sheet != null)
							return sheet.getSheetName(pointLabel.formatIndex);
						else
							return pointLabel.text;
					}
				} else
					return "" + (pointNumber + 1);
			} else
				return "" + pointNumber;
		} else
			return "" + (pointNumber + 1);
	}

	public final int getFillColor() {
		return fillColor;
	}

	public final int getPlotBackgroundColor() {
		// An explicit setPlotBackgroundColor call takes precedence over the fill colour.
		if (plotBackgroundSet || fillColor == -1)
			return plotBackgroundColor;
		// Reached only when no explicit plot background is set and a fill exists, so that fill
		// replaces the default grey.
		return fillColor;
	}

	public final int getAxisColor() {
		return axisColor;
	}

	/**
	 * Returns -1 when there are no series.
	 */
	public final int getLastSeriesIndex() {
		if (seriesList != null)
			return seriesList.size() - 1;
		return -1;
	}

	public final int getSeriesCount() {
		if (seriesList != null)
			return seriesList.size();
		return 0;
	}

	public final int getTextColor() {
		return textColor;
	}

	public final int getCaptionColor() {
		return captionColor;
	}

	public final int getBackgroundColor() {
		// Until setBackgroundColor is called this returns the fill colour.
		if (!backgroundSet)
			return fillColor;
		return backgroundColor;
	}

	public final short getChartType() {
		return chartType;
	}

	public final int getMarkerSize() {
		return legendPosition;
	}

	public final boolean isSmoothed() {
		return smoothed;
	}

	public final boolean isStacked() {
		return stacked;
	}

	/**
	 * Percent stacking needs both flags; the percentage flag alone reports false here.
	 */
	public final boolean isPercentStacked() {
		return stacked && percentage;
	}

	public final boolean isShowLegend() {
		return showLegend;
	}

	/**
	 * markCategoryRange copies this snapshot into lastCategory, so call this first for it to be
	 * current.
	 */
	public final void updateRecordCount() {
		recordCount = extraRecordList.size();
	}

	public final String getTitle() {
		if (title != null)
			return title;
		return "";
	}

	public final String getXAxisTitle() {
		return xAxisTitle;
	}

	public final String getYAxisTitle() {
		return yAxisTitle;
	}

	public final void setSmoothed(boolean smoothedFlag) {
		smoothed = smoothedFlag;
	}

	public final void setFillColor(int colorVal) {
		fillColor = colorVal;
	}

	/**
	 * Also sets plotBackgroundSet, so getPlotBackgroundColor ignores fillColor from then on.
	 */
	public final void setPlotBackgroundColor(int rgbValue) {
		plotBackgroundColor = rgbValue;
		plotBackgroundSet = true;
	}

	public final void setAxisColor(int rgbValue) {
		axisColor = rgbValue;
	}

	/**
	 * Drops only the current pointer; the series stays in seriesList. The setCurrentSeries...
	 * calls that follow are ignored until addSeries or setSeriesPointValue picks a series again.
	 */
	public final void clearCurrentSeries(int pointNumber) {
		currentSeries = null;
		if (seriesList != null) {
		}
	}

	/**
	 * SeriesData.setColor also clears that series' visible flag.
	 */
	public final void setCurrentSeriesColor(int color) {
		if (currentSeries != null) {
			currentSeries.setColor(color);
		}
	}

	public final void setCurrentSeriesFillColor(int color) {
		if (currentSeries != null) {
			currentSeries.setFillColor(color);
		}
	}

	public final void setTextColor(int rgbValue) {
		textColor = rgbValue;
	}

	public final void setCaptionColor(int rgbValue) {
		captionColor = rgbValue;
	}

	/**
	 * From now on getBackgroundColor returns this value rather than fillColor.
	 */
	public final void setBackgroundColor(int rgbValue) {
		backgroundColor = rgbValue;
		backgroundSet = true;
	}

	public final void setMarkerSize(int pointSize) {
		markerSize = pointSize;
	}

	public final void setLegendPosition(int positionIndex) {
		legendPosition = positionIndex;
	}

	public final void setCurrentSeriesBorder(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat borderFormat) {
		if (currentSeries != null)
			currentSeries.setLineBorder(borderFormat);
	}

	public final void setCurrentSeriesMarkerBorder(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat border) {
		if (currentSeries != null)
			currentSeries.setMarkerBorder(border);
	}

	public final void setCurrentSeriesMarkerFill(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat fillVal) {
		if (currentSeries != null)
			currentSeries.setMarkerFill(fillVal);
	}

	public final void setCurrentSeriesShowMarkers(boolean showFlag) {
		if (currentSeries != null)
			currentSeries.setShowMarkers(showFlag);
	}

	public final void setStacked(boolean stackedFlag) {
		stacked = stackedFlag;
	}

	public final void setPercentage(boolean percentageFlag) {
		percentage = percentageFlag;
	}

	public final void disableLegend(boolean disableFlag) {
		showLegend = false;
	}

	public final void setCurrentSeriesName(String textVal) {
		if (currentSeries != null)
			currentSeries.setName(textVal);
	}

	/**
	 * Stores a copy of the text, or an empty string for null.
	 */
	public final void setTitle(String titleText) {
		if (titleText != null)
			title = new String(titleText);
		else
			title = new String("");
	}

	public final void setXAxisTitle(String axisTitle) {
		if (axisTitle != null)
			xAxisTitle = new String(axisTitle);
		else
			xAxisTitle = new String("");
	}

	public final void setYAxisTitle(String axisTitle) {
		if (axisTitle != null)
			yAxisTitle = new String(axisTitle);
		else
			yAxisTitle = new String("");
	}

	public final void setChartType(short chartType) {
		this.chartType = chartType;
	}

	public final void setCurrentSeriesMarkerSymbol(int formatIndex) {
		if (currentSeries != null)
			currentSeries.setMarkerSymbol(formatIndex);
	}

	/**
	 * Starts a new frame only when a file is given and the end index is non-negative; otherwise
	 * any existing frame is kept. setFrameIndex then sets the frame's start.
	 */
	public final void openFile(RandomAccessFile file, int endIndex) {
		if (file != null && endIndex >= 0) {
			frame = new IndexPair();
			frame.endIndex = endIndex;
		}
	}

	public final void setIndices(int start, int row, int column) {
		startIndex = start;
		this.rowIndex = row;
		columnIndex = column;
	}

	/**
	 * Returns null for an index outside the list or when there are no series.
	 */
	public final SeriesData getSeries(int index) {
		if (seriesList != null && index >= 0 && index < seriesList.size()) {
			return seriesList.get(index);
		}
		return null;
	}

	/** Sets the cells holding the values of the current series. */
	public final void setValueFormula(com.lanrobex.sdk.view.poi.hssf.util.FormulaRef formula) {
		if (currentSeries != null)
			currentSeries.setValueRange(formula);
	}

	/** Sets the cells holding the category labels of the current series. */
	public final void setCategoryFormula(com.lanrobex.sdk.view.poi.hssf.util.FormulaRef formula) {
		if (currentSeries != null)
			currentSeries.setLabelRange(formula);
	}
}
