/*
 * Lays out and paints one table cell. RowLayout.layoutCells sets its xOffset, its width through
 * setTop (which also sets widthSet), its padding, content and contentHeight before anything else
 * here runs. paint fills the shading and draws the content inside the padding box, shifted down by
 * getVerticalOffset. layoutWithExclusions returns rectangles in the same cell-relative frame, and
 * getStart, getEnd and setStart read and write the wrapped TableCell's range.
 */
package com.lanrobex.office.word.layout.table;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.fill.PositionedBox;
import com.lanrobex.office.word.fill.StyledTextPaint;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.TableCell;
import com.lanrobex.office.word.layout.TableCell.VerticalAlign;

import java.util.List;

/*
 * Layout of a table cell. Renders its shading and content.
 */
public final class CellLayout extends PositionedBox {

    // horizontal offset of the cell within its row
    int xOffset;
    /**
     * Null until RowLayout.layoutCells runs, and it stays null for cells with hasBottomBorder;
     * paint draws nothing while it is null.
     */
    public TextRange content;
    Rect padding = new Rect();
    /**
     * Text height plus top and bottom padding, set in layoutCells; it stays 0 for cells skipped
     * there.
     */
    int contentHeight;

    final TableCell cell;
    boolean widthSet = false;

    private final boolean lockedHeight = false;
    private final boolean lockedWidth = false;

    public CellLayout(TableCell cell) {
        this.cell = cell;
    }

    /**
     * The else branch shifts every rect already in out, so callers pass an empty list; RowLayout
     * clears its list after each cell.
     */
    final void layoutWithExclusions(IntRange interval, List<Rect> out, ParagraphReader pr, ImageLoader il) {
        if (intersects(interval)) {
            if (interval.coversBounds(cell.getStart(), cell.getEnd())) {
                // When the interval covers the whole cell, one rect of the cell's full top by
                // height is added instead of per-line rects.
                Rect r = new Rect(0, 0, top, height);
                out.add(r);
            } else {
                // modifies rect to add padding
                content.getRects(interval, out, pr, il);
                for (Rect r : out) {
                    r.offset(padding.left, getVerticalOffset());
                }
            }
        }

    }

    @Override
    public final int getStart() {
        return cell.getStart();
    }

    @Override
    public final int getEnd() {
        return cell.getEnd();
    }

    @Override
    public final void setStart(int start) {
        cell.setStart(start);
        if (content != null) {
            content.setStart(start);
        }
    }

    @Override
    public final void paint(Canvas canvas, StyledTextPaint ts, ParagraphReader pr, ImageLoader il) {
        int w = top;
        int h = height;
        if (content != null) {
            // render shading
            ts.setAntiAlias(false);
            // Shading is painted only when the paint's themed flag is not set.
            if (!ts.themed) {
                ts.setColor(cell.rightBorder);
                canvas.drawRect(0, 0, w, h, ts);
                int leftBorder = cell.leftBorder;
                if (leftBorder > 0) {
                    // leftBorder indexes this table, and values at or past its length draw no
                    // overlay; for example leftBorder 3 gives alpha (int)(0.1 × 255) = 25 for the
                    // topBorder colour.
                    float[] alphas = {0.f, 1.f, 0.05f, 0.1f, 0.2f, 0.25f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.75f, 0.8f, 0.9f, 0.3f, 0.3f, 0.3f, 0.3f, 0.3f, 0.75f, 0.15f, 0.15f, 0.15f, 0.15f, 0.4f, 0.15f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.f, 0.25f, 0.75f, 0.125f, 0.15f, 0.175f, 0.225f, 0.275f, 0.325f, 0.35f, 0.375f, 0.425f, 0.45f, 0.475f, 0.525f, 0.55f, 0.575f, 0.625f, 0.65f, 0.675f, 0.725f, 0.775f, 0.825f, 0.85f, 0.875f, 0.925f, 0.95f, 0.975f};
                    if (leftBorder < alphas.length) {
                        ts.setColor(cell.topBorder);
                        ts.setAlpha((int) (alphas[leftBorder] * 255));
                        canvas.drawRect(0, 0, w, h, ts);
                    }
                }
            }
            ts.setAntiAlias(true);
            canvas.save();
            // The right and bottom clip edges are widened by one pixel; this save is undone by the
            // outer restore below.
            canvas.clipRect(padding.left, padding.top, w - padding.right + 1, h - padding.bottom + 1);
            canvas.translate(padding.left, getVerticalOffset());
            canvas.save();
            canvas.clipRect(0, 0, w, h);
            content.draw(canvas, ts, pr, il);
            canvas.restore();
            canvas.restore();
        }
    }

    /**
     * Returns the top padding plus the slack between the padded height and the text height from
     * content.getIndex(), so content must be non-null. With height 100, padding 4 and 4 and text
     * 40, CENTER gives 4 + 26 = 30, BOTTOM gives 4 + 52 = 56, and other alignments give 4.
     */
    int getVerticalOffset() {
        int tp = padding.top;
        int textH = content.getIndex();
        int availableH = height - padding.top - padding.bottom;
        VerticalAlign valign = cell.verticalAlign;
        int y = tp;
        if (valign == VerticalAlign.CENTER) {
            y += (availableH - textH) / 2;
        } else if (valign == VerticalAlign.BOTTOM) {
            y += availableH - textH;
        }
        return y;
    }

    @Override
    public final void setTop(int width) {
        super.setTop(width);
        this.widthSet = true;
    }

}
