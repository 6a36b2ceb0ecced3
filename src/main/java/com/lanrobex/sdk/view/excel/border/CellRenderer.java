/*
 * Contract for drawing one table cell: its main content into a rectangle with a shared paint, an
 * overlay pass, and the text it shows.
 */
package com.lanrobex.sdk.view.excel.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.view.TableView;

public interface CellRenderer {

    void draw(Canvas canvas, Paint paint, Rect rect, TableView reference);

    void drawOverlay(Canvas canvas, Rect rect);

    CharSequence getText();
}
