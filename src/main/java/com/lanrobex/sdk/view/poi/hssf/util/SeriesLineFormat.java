/*
 * Mutable holder for one format; every value starts at -1 until a reader fills it in.
 */
package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A line or fill format of a chart series: the style and the left, top, bottom and right values;
 * -1 means unset.
 */
public final class SeriesLineFormat {
	public int style = -1;
	public int left = -1;
	public int top = -1;
	public int bottom = -1;
	public int right = -1;
}
