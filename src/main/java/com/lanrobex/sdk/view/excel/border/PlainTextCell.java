/*
 * Draws only the cell's text, aligned to the top of the rectangle, with no fill and no overlay; a
 * null text draws nothing.
 */
package com.lanrobex.sdk.view.excel.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.util.TextDrawer;
import com.lanrobex.sdk.view.excel.view.PaintDelegate;
import com.lanrobex.sdk.view.excel.view.TableView;

public final class PlainTextCell implements CellRenderer {

	private String text;

	private PaintDelegate styler;

	@Override
	public void draw(Canvas canvas, Paint p, Rect rect, TableView reference) {
		if (text != null) {
			styler.applyTextPaint(p);
			TextDrawer.drawTextTopAligned(canvas, p, text, rect);
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, Rect rect) {
	}

	@Override
	public CharSequence getText() {
		return this.text;
	}
}
