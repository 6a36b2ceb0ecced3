package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A line or fill format of a chart series: a is the style, b, c, d and e the left, top, bottom
 * and right values; -1 means unset.
 */
public final class SeriesLineFormat {
	public int a = -1;
	public int b = -1;
	public int c = -1;
	public int d = -1;
	public int e = -1;
}
