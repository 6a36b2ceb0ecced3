/*
 * Callback interface that rendering code uses to have a caller set up a Paint for each visual
 * element (heading border, fill, freeze line, grid line, background, highlights, text, selection
 * outline and border). Two of its methods, drawGrid and drawHeader, instead take a Paint together
 * with a Rect.
 */
package com.lanrobex.sdk.view.excel.view;

import android.graphics.Paint;
import android.graphics.Rect;

public interface PaintDelegate {

    void drawGrid(Paint paint, Rect rect);

    void applyHeadingBorder(Paint paint);

    void applyFillPaint(Paint paint);

    void applyFreezeLine(Paint paint);

    void applyGridLine(Paint paint);

    void applyBackground(Paint paint);

    void applyHighlightPaint(Paint paint);

    void applyHeadingHighlight(Paint paint);

    void drawHeader(Paint paint, Rect rect);

    void applyTextPaint(Paint paint);

    void applySelectionOutline(Paint paint);

    void applySelectionBorder(Paint paint);
    
}
