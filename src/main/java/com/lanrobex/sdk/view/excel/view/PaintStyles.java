/*
 * Configures Android Paint objects for each part of the sheet drawing: plain fills, grid and
 * freeze lines, heading and selection borders, gradient header and grid backgrounds, and cell
 * text. Each method sets the paint's flags outright and replaces its shader before setting the
 * color, so one Paint can be reused for several parts without an earlier gradient or anti-alias
 * flag carrying over. Only the text paint turns anti-aliasing on. The DisplayScale given at
 * construction is used only to convert the text size to pixels.
 */
package com.lanrobex.sdk.view.excel.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import com.lanrobex.sdk.view.excel.util.DisplayScale;

/**
 * Sets up the paints used to draw the sheet: grid, headers, borders, selection and text.
 */
public final class PaintStyles implements PaintDelegate
{
	private DisplayScale sheet;

	public PaintStyles(DisplayScale sheet)
	{
		this.sheet = sheet;
	}

	@Override
	public final void applyFillPaint(Paint paint)
	{
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffdfe3e8);
	}

	@Override
	public final void applyHeadingHighlight(Paint paint)
	{
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x80cfd4e9);
	}

	@Override
	public final void applyFreezeLine(Paint paint)
	{
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff646464);
	}

	@Override
	public final void applyGridLine(Paint gridLinePaint)
	{
		gridLinePaint.setFlags(0);
		gridLinePaint.setShader(null);
		// Unlike the other setters this leaves the paint style untouched, so stroke or fill is
		// whatever the paint last had.
		gridLinePaint.setColor(0xffd0d7e5);
	}

	@Override
	public final void applySelectionOutline(Paint paint) {
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffb1b5ba);
	}

	@Override
	public final void drawGrid(Paint paint, Rect rect) {
		paint.setFlags(0);
		// The gradient runs vertically from rect.top to rect.bottom at a fixed x, so the shader is
		// tied to this rect and must be set again for a rect at another position or height.
		paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 0xfff9fcfd, 0xffd3dbe9, Shader.TileMode.REPEAT));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public final void applyBackground(Paint headerPaint)
	{
		headerPaint.setFlags(0);
		headerPaint.setShader(null);
		headerPaint.setStyle(Paint.Style.FILL);
		headerPaint.setColor(Color.WHITE);

	}

	@Override
	public final void drawHeader(Paint paint, Rect rect) {
		paint.setFlags(0);
		paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, 0xfff9d99f, 0xfff1c15f, Shader.TileMode.REPEAT));
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public final void applyHeadingBorder(Paint paint)
	{
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xd09eb6ce);
	}

	@Override
	public final void applySelectionBorder(Paint paint)
	{
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xfff29536);
	}

	@Override
	public final void applyTextPaint(Paint paint)
	{
		paint.setShader(null);

		paint.setTypeface(Typeface.DEFAULT);
		// The size of 10 goes through the sheet's toPixels, so the text follows the current
		// DisplayScale instead of being a fixed pixel size.
		paint.setTextSize(sheet.toPixels(10));
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setColor(0xff363636);
		// Set last, replacing every other flag, so this is the only paint here drawn with
		// anti-aliasing.
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	public final void applyHighlightPaint(Paint paint)
	{
		paint.setFlags(0);
		paint.setShader(null);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffd58d);
	}

}
