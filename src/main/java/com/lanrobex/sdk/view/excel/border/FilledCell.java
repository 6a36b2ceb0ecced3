/*
 * Fills a cell rectangle with paint prepared by a PaintDelegate and writes the label centred over
 * it; setLabel stores the text and the two flags that draw reads to pick the delegate call.
 */
package com.lanrobex.sdk.view.excel.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.util.TextDrawer;
import com.lanrobex.sdk.view.excel.view.PaintDelegate;
import com.lanrobex.sdk.view.excel.view.TableView;

public final class FilledCell implements CellRenderer {

    private boolean gradient;
    private boolean inverted;
    private String text;

    private PaintDelegate styler;

    public FilledCell(PaintDelegate styler) {
        this.styler = styler;
    }

    @Override
    public void draw(Canvas canvas, Paint p, Rect rect, TableView reference) {
        // The flags select one of four delegate calls; the non-gradient ones also get the rect,
        // and the rect is then filled with the paint as they leave it.
        if (!inverted) {
            if (gradient) {
                styler.applyFillPaint(p);
            } else {
                styler.drawGrid(p, rect);
            }
        } else {
            if (gradient) {
                styler.applyHighlightPaint(p);
            } else {
                styler.drawHeader(p, rect);
            }
        }
        canvas.drawRect(rect, p);

        // The shared Paint is restyled for the text after the fill, and a null label draws the
        // fill alone.
        if (text != null) {
            styler.applyTextPaint(p);
            TextDrawer.drawTextCentered(canvas, p, text, rect);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, Rect rect) {
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public void setLabel(String text, boolean gradient, boolean inverted) {
        this.text = text;
        this.gradient = gradient;
        this.inverted = inverted;
    }
}
