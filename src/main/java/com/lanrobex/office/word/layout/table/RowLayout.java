/*
 * Lays out one table row. layoutCells sizes each cell from the column grid, lays out its text and
 * derives the row height, and the other methods reuse those CellLayout results. Cells sit side by
 * side, each at the xOffset accumulated from the widths before it. The row is placed vertically by
 * columnOffset, which position() exposes for PositionSearch. setHeight pushes the row height into
 * every cell, so merged-cell heights are fixed up after it.
 */
package com.lanrobex.office.word.layout.table;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.PositionIndexed;
import com.lanrobex.office.word.fill.PositionedBox;
import com.lanrobex.office.word.fill.StyledTextPaint;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.TableCell;
import com.lanrobex.office.word.layout.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Layout of one table row. Rows are located by columnOffset, their vertical offset within the column.
 */
public final class RowLayout extends PositionedBox implements PositionIndexed{

    final TableRow row;
    public int columnOffset;

    public RowLayout(TableRow row) {
        this.row = row;
    }

    final void layoutWithExclusions(IntRange interval, List<Rect> out, ParagraphReader pr, ImageLoader il) {
        // do the layout pass
        if (intersects(interval)) {
            List<TableCell> cells = new ArrayList<TableCell>();
            // discard cells that do not intersect the interval
            for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                if (cell.intersects(interval)) {
                    cells.add(cell);
                }
            }
            // process each cell
            List<Rect> tmp = new ArrayList<Rect>();
            for (TableCell cell : cells) {
                // Cells with hasBottomBorder contribute no rects; layoutCells never gives them
                // content.
                if (cell.hasBottomBorder) {
                    continue;
                }
                CellLayout cl = cell.shading;
                // lay out a cell
                if (cell.intersects(interval)) {
                    cl.layoutWithExclusions(interval, tmp, pr, il);
                } else {
                    // full line
                    tmp.add(new Rect(0, 0, cl.top, cl.height));
                }
                if (!tmp.isEmpty()) {
                    // Cell rects are cell-relative; shifting them by xOffset makes them
                    // row-relative.
                    int x = cl.xOffset;
                    for (Rect r : tmp) {
                        r.offset(x, 0);
                    }
                    out.addAll(tmp);
                    tmp.clear();
                }
            }
        }

    }

    @Override
    public final int getStart() {
        return row.getStart();
    }

    @Override
    public final int getEnd() {
        return row.getEnd();
    }

    @Override
    public final void setStart(int start) {
        row.setStart(start);
        for (TableCell cell : Collections.unmodifiableList(row.cells)) {
            cell.shading.setStart(start);
        }
    }

    @Override
    public final int position() {
        return this.columnOffset;
    }


    @Override
    public final void setHeight(int height) {
        // The row never gets shorter than UnitConverter.marginToPixels(row.index). Every cell's
        // shading gets the same height, overwriting earlier values.
        height = Math.max(UnitConverter.marginToPixels(row.index), height);
        super.setHeight(height);
        for (TableCell cell : Collections.unmodifiableList(row.cells)) {
            cell.shading.setHeight(height);
        }
    }

    @Override
    public final void paint(Canvas canvas, StyledTextPaint ts, ParagraphReader pr, ImageLoader il) {
        // render each cell shading
        for (TableCell cell : Collections.unmodifiableList(row.cells)) {
            CellLayout c = cell.shading;
            c.paint(canvas, ts, pr, il);
            // Each cell is painted at the origin, and the canvas then moves right by its width, so
            // the caller must save and restore the canvas around this call.
            canvas.translate(c.top, 0);
        }

    }

    /**
     * Must run after the table's column widths are computed. For merged cells it must also run
     * after the rows above have their heights, since both are read here.
     */
    public final void layoutCells(ParagraphReader pr, ImageLoader il) {

        List<TableCell> mergedCells = new ArrayList<TableCell>();

        int xOffset = 0;
        int totalHeight = 0;
        for (TableCell cell : Collections.unmodifiableList(row.cells)) {

            CellLayout c = cell.shading;

            int sw = row.table.listener.sumColumnWidths(cell.getGridIndex(), cell.span);

            c.xOffset = xOffset;
            // setTop takes the summed width of the columns the cell spans, and xOffset is the sum
            // of the widths of the cells before it.
            c.setTop(sw);

            if (!c.widthSet) {
                throw new IllegalStateException("Width must be set via setWidth(float width) before layout().");
            }
            int wrappingWidth = c.top;

            if (!c.cell.hasBottomBorder) {
                // initialize text
                c.content = TextRange.create(c.cell.getStart(), c.cell.getEnd(), c.cell.getLevel());

                // padding from the cell bounds
                int iw = il.getLoadingDrawable().getIntrinsicWidth();
                UnitConverter.copyRectScaled(c.cell.bounds, c.padding);
                // adjust width to cell width
                wrappingWidth -= (c.padding.left + c.padding.right + iw);
                c.content.setSpan(wrappingWidth);
                // compute line metrics
                try {
                    c.content.layoutRemaining(pr, il);
                } catch (InterruptedException e) {
                    // work with partial data
                }

                // take max height, taking padding into account
                int contentHeight = c.content.getIndex();
                c.contentHeight = contentHeight + c.padding.top + c.padding.bottom;
            }

            xOffset += c.top;

            // these cells do not count towards the row height
            if (cell.hasBorder() && !cell.isMerged) {
                continue;
            }

            int cellHeight = c.contentHeight;

            if (cell.isMerged) {
                // defer multiline row cell height, do total height computation later
                mergedCells.add(cell);
                int spacing = 0;
                List<TableCell> ll = cell.mergedCells;
                int size = ll.size();
                // A merged cell's share is the first merged cell's content height minus the
                // heights of the rows of all merged cells but the last. For example, 120 over rows
                // of 30 and 40 leaves 50, and negative results clamp to 0.
                for (int i = 0; i < size - 1; i++) {
                    TableCell tableCell = ll.get(i);
                    spacing += tableCell.row.borders.height;
                }
                cellHeight = Math.max(0, ListUtils.first(ll).shading.contentHeight - spacing);
            }

            totalHeight = Math.max(cellHeight, totalHeight);
        }

        // set row dimensions
        setTop(xOffset);
        setHeight(totalHeight);


        // compute multiline ranges here
        for (TableCell cell : mergedCells) {
            List<TableCell> mergedCells2 = cell.mergedCells;
            int th = 0;
            for (TableCell c : mergedCells2) {
                CellLayout l = c.shading;
                th += l.height;
            }
            TableCell firstCell = ListUtils.first(mergedCells2);
            CellLayout lsl = firstCell.shading;
            lsl.setHeight(th);
        }
    }
}
