package com.lanrobex.sdk.view.excel.view;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Callbacks that set up Paint objects for each part of the sheet drawing.
 */
public interface PaintDelegate {

    void drawGrid(Paint paint, Rect rect);

    void applyBorderPaint(Paint paint);

    void applyFillPaint(Paint paint);

    void applyFontPaint(Paint paint);

    void applyGridPaint(Paint paint);

    void applyHeaderPaint(Paint paint);

    void applyHighlightPaint(Paint paint);

    void applyLinePaint(Paint paint);

    void drawHeader(Paint paint, Rect rect);

    void applyTextPaint(Paint paint);

    void applyShadowPaint(Paint paint);

    void applySelectionPaint(Paint paint);
    
}
