/*
 * Holds one chart series: its colours, name, marker and line formats, per-point colours and
 * values, and optional cell ranges for values and labels. Both per-point lists grow on demand,
 * padded with unset entries up to the requested index before that entry is appended or updated.
 * The three BorderFormat members are filled from a SeriesLineFormat through copyFrom. The range
 * getters read valueRange or labelRange directly, so callers check hasValueRange or hasLabelRange
 * first.
 */
package com.lanrobex.sdk.view.excel.chart;

import java.util.ArrayList;

public final class SeriesData {

	/**
	 * Colours are ARGB ints; the default here is opaque black.
	 */
	protected int color = 0xFF000000;
	protected int markerSymbol = 0;

	protected boolean showMarkers = false;

	protected boolean visible = true;

	/**
	 * Stays true until setFillColor is called.
	 */
	protected boolean autoColor = true;
	/**
	 * Each BorderFormat starts with every value at -1, so the hasComplete... checks are false
	 * until a format is copied in.
	 */
	protected BorderFormat lineBorder = new BorderFormat();

	/**
	 * Null until the first setPointColor call; a point's number is its index in the list.
	 */
	protected ArrayList<PointStyle> pointStyles = null;
	protected int fillColor = 0xFF000000;
	protected String name = null;
	protected BorderFormat markerBorder = new BorderFormat();
	protected BorderFormat markerFill = new BorderFormat();

	protected ArrayList<PointValue> pointValues = null;

	public SeriesData() {

	}

	/**
	 * With 1 style stored and point 3 requested, indices 1 and 2 get default styles (black,
	 * hasColor false), and a coloured style is appended at index 3. A point already in the list is
	 * recoloured in place.
	 */
	public final void setPointColor(int pointNumber, int color) {
		PointStyle style = null;
		if (pointNumber >= 0) {
			if (pointStyles == null) {
				pointStyles = new ArrayList<PointStyle>();
			}
		}
		int nStartPoint;
		for (nStartPoint = pointStyles.size(); nStartPoint < pointNumber; nStartPoint++) {
			style = new PointStyle();
			pointStyles.add(style);
		}
		if (nStartPoint == pointNumber) {
			style = new PointStyle();
			style.color = color;
			style.hasColor = true;
			pointStyles.add(style);
		} else {
			if (pointNumber < nStartPoint) {
				style = pointStyles.get(pointNumber);
				style.color = color;
				style.hasColor = true;
			}
		}
	}

	/**
	 * Uses the same padding steps as setPointColor; padded slots keep hasValue false and a value
	 * of 0.
	 */
	public final void setPointValue(int pointNumber, double value) {
		PointValue pointValue = null;
		if (pointNumber >= 0) {
			if (pointValues == null) {
				pointValues = new ArrayList<PointValue>();
			}
		}

		int startCount;
		for (startCount = pointValues.size(); startCount < pointNumber; startCount++) {
			pointValue = new PointValue();
			pointValues.add(pointValue);
		}
		if (startCount == pointNumber) {
			pointValue = new PointValue();
			pointValue.value = value;
			pointValue.hasValue = true;
			pointValues.add(pointValue);
		} else {
			if (pointNumber < startCount) {
				pointValue = pointValues.get(pointNumber);
				pointValue.value = value;
				pointValue.hasValue = true;
			}
		}
	}

	public final int getColor() {
		return color;
	}

	public final int getLineBorderTop() {
		return lineBorder.top;
	}

	public final int getLineBorderLeft() {
		return lineBorder.left;
	}

	public final int getLineBorderBottom() {
		return lineBorder.bottom;
	}

	public final int getLineBorderRight() {
		return lineBorder.right;
	}

	public final int getLineBorderStyle() {
		return lineBorder.style;
	}

	public final int getFillColor() {
		return fillColor;
	}

	/**
	 * Returns the stored colour of the point, or 0 when the point has no colour or is outside the
	 * list. A colour stored as 0 therefore looks the same as no colour.
	 */
	public final int getPointIndex(int pointNumber) {
		if (pointStyles != null && pointNumber >= 0
				&& pointNumber < pointStyles.size()) {
			PointStyle style = pointStyles.get(pointNumber);
			if (style.hasColor)
				return style.color;
			else
				return 0;
		} else
			return 0;
	}

	/**
	 * The count includes padded entries.
	 */
	public final int getPointIndexCount() {
		if (pointStyles != null)
			return pointStyles.size();
		return 0;
	}

	/**
	 * Returns 0 for points outside the list as well as for padded slots.
	 */
	public final double getPointValue(int pointNumber) {
		if (pointValues != null && pointNumber >= 0
				&& pointNumber < pointValues.size()) {
			PointValue pointValue = pointValues.get(pointNumber);
			if (pointValue != null)
				return pointValue.value;
		}
		return 0;
	}

	public final int getMarkerFillTop() {
		return markerFill.top;
	}

	public final int getMarkerFillLeft() {
		return markerFill.left;
	}

	public final int getMarkerFillBottom() {
		return markerFill.bottom;
	}

	public final int getMarkerFillRight() {
		return markerFill.right;
	}

	public final int getMarkerFillStyle() {
		return markerFill.style;
	}

	/**
	 * Counts every slot in the value list, padding included, so a single value set at point 4
	 * gives 5.
	 */
	public final int getLiteralCount() {
		if (pointValues != null)
			return pointValues.size();
		return 0;
	}

	public final boolean isVisible() {
		return visible;
	}

	/**
	 * Delegates to BorderFormat.isComplete, which is true once a copied format has a non-negative
	 * style, left, bottom and top.
	 */
	public final boolean hasCompleteLineBorder() {
		return lineBorder.isComplete();
	}

	public final boolean isShowMarkers() {
		return showMarkers;
	}

	public final boolean hasCompleteMarkerFill() {
		return markerFill.isComplete();
	}

	public final String getName() {
		return name;
	}

	/**
	 * Besides storing the colour, this clears visible, so isVisible returns false afterwards.
	 */
	public final void setColor(int color) {
		this.color = color;
		visible = false;
	}

	public final void setMarkerSymbol(int markerSymbol) {
		this.markerSymbol = markerSymbol;
	}

	public final void setLineBorder(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat fmt) {
		lineBorder.copyFrom(fmt);
	}

	/**
	 * Clears autoColor, so usesAutoColor reports false once a fill is set explicitly.
	 */
	public final void setFillColor(int color) {
		fillColor = color;
		autoColor = false;
	}

	public final void setShowMarkers(boolean showFlag) {
		showMarkers = showFlag;
	}

	/**
	 * A null label clears the name.
	 */
	public final void setName(String label) {
		name = null;
		if (label != null)
			name = new String(label);
	}

	/**
	 * BorderFormat.copyFrom ignores null, so a null border keeps the values copied earlier.
	 */
	public final void setMarkerBorder(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat border) {
		markerBorder.copyFrom(border);
	}

	public final void setMarkerFill(com.lanrobex.sdk.view.poi.hssf.util.SeriesLineFormat fillVal) {
		markerFill.copyFrom(fillVal);
	}

	/** The cells holding the values, or null if the values are literals. */
	protected com.lanrobex.sdk.view.poi.hssf.util.FormulaRef valueRange = null;
	/** The cells holding the category labels, or null. */
	protected com.lanrobex.sdk.view.poi.hssf.util.FormulaRef labelRange = null;

	public final void setValueRange(com.lanrobex.sdk.view.poi.hssf.util.FormulaRef range) {
		valueRange = range;
	}

	public final void setLabelRange(com.lanrobex.sdk.view.poi.hssf.util.FormulaRef range) {
		labelRange = range;
	}

	public final boolean hasValueRange() {
		return valueRange != null;
	}

	/**
	 * Reads valueRange without a null check, so hasValueRange must be true before calling this or
	 * the other value range getters.
	 */
	public final int getValueSheetIndex() {
		return valueRange.sheetIndex;
	}

	public final int getFirstColumn() {
		return valueRange.firstColumn;
	}

	public final int getFirstRow() {
		return valueRange.firstRow;
	}

	public final int getLastColumn() {
		return valueRange.lastColumn;
	}

	public final int getLastRow() {
		return valueRange.lastRow;
	}

	public final boolean hasLabelRange() {
		return labelRange != null;
	}

	/**
	 * Reads labelRange without a null check, so hasLabelRange must be true before calling this or
	 * the other label range getters.
	 */
	public final int getLabelSheetIndex() {
		return labelRange.sheetIndex;
	}

	public final int getLabelFirstColumn() {
		return labelRange.firstColumn;
	}

	public final int getLabelFirstRow() {
		return labelRange.firstRow;
	}

	public final int getLabelLastColumn() {
		return labelRange.lastColumn;
	}

	public final int getLabelLastRow() {
		return labelRange.lastRow;
	}

	/** The number format (marker symbol) index of the series. */
	public final int getFormatIndex() {
		return markerSymbol;
	}

	/** Whether the series takes its colour from the chart palette. */
	public final boolean usesAutoColor() {
		return autoColor;
	}
}
