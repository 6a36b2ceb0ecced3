/*
 * Static helpers that draw one line of text inside a rectangle on a Canvas, either centered or
 * anchored at its top-left corner.
 */
package com.lanrobex.sdk.view.excel.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class TextDrawer {
    /**
     * Reused by every centered draw; its contents are overwritten on each call.
     */
    private static Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    public static void drawTextCentered(Canvas canvas, Paint paint, String text, Rect bounds) {
        int textWidth = (int)(0.5 + paint.measureText(text));
        paint.getFontMetricsInt(fontMetrics);
        int textHeight = fontMetrics.descent - fontMetrics.ascent;
        // Offsets are clamped to 0, so text larger than the bounds starts at the left or top edge;
        // width 100 with text 40 gives (100 - 40 + 2) / 2 = 31.
        int left = (bounds.width() - textWidth + 2) / 2;
        if (left < 0) left = 0;
        int top = (bounds.height() - textHeight + 2) / 2;
        if (top < 0) top = 0;
        // Ascent is negative, so subtracting it moves from the top of the text box down to the
        // baseline that drawText expects.
        top += -fontMetrics.ascent;
        canvas.drawText(text, left + bounds.left, top + bounds.top, paint);
    }

    public static void drawTextTopAligned(Canvas canvas, Paint paint, String text, Rect bounds) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        canvas.drawText(text, bounds.left, bounds.top - fontMetricsInt.ascent, paint);
    }

}
