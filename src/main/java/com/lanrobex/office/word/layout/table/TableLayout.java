/*
 * Lays out and paints a table split into column segments; each is a ColumnLayout over a table
 * model whose rows hold RowLayouts and whose cells hold CellLayouts. computeColumnWidths assigns
 * grid indices and equal column widths, which RowLayout.layoutCells reads through sumColumnWidths.
 * Coordinates nest: cell xOffset within a row, row columnOffset within a column, and column
 * spacing and top within the table. measure subtracts these to turn a point into a text offset,
 * while layoutInRect and layoutWithExclusions add them back to turn offsets into rectangles. paint
 * draws all of a column's row backgrounds before its borders, so borders lie on top.
 */
package com.lanrobex.office.word.layout.table;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.LayoutBlock;
import com.lanrobex.office.word.fill.PositionIndexed;
import com.lanrobex.office.word.fill.StyledTextPaint;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.TableCell;
import com.lanrobex.office.word.layout.TableCell.Border;
import com.lanrobex.office.word.layout.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TableLayout extends LayoutBlock {

    /**
     * Set by setTop; nothing here clears it.
     */
    public boolean dirty = false;
    public com.lanrobex.office.word.layout.TableLayout table;

    /*
     * grid data structure
     */
    public List<Integer> columnWidths;
    /**
     * The column segments of the table
     */
    public final List<ColumnLayout> columns = new ArrayList<ColumnLayout>();

    public int scrollOffset;


    public TableLayout(com.lanrobex.office.word.layout.TableLayout table) {
        this.table = table;
    }

    @Override
    public final void refresh() {
        // Cells whose content is null were never laid out and are skipped.
        for (TableRow row : Collections.unmodifiableList(table.rows)) {
            for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                TextRange fill = cell.shading.content;
                if (fill != null) {
                    fill.refresh();
                }
            }
        }
    }

    @Override
    public final void prepare(ParagraphReader pr, ImageLoader il) {
    }

    @Override
    public final int getStart() {
        return table.getStart();
    }

    @Override
    public final int getEnd() {
        return table.getEnd();
    }

    @Override
    public final void setStart(int start) {
        table.setStart(start);
        for (TableRow row : Collections.unmodifiableList(table.rows)) {
            row.borders.setStart(start);
        }
    }

    @Override
    public final int measure(int docX, int docY, ParagraphReader pr, ImageLoader il) {
        // FindCell column
        int columnIndex = PositionIndexed.PositionSearch.findIndex(docY, columns);
        ColumnLayout columnLayout = columns.get(columnIndex);
        int columnRelY = docY - columnLayout.top;
        // FindCell row
        List<RowLayout> rowSpans = new ArrayList<RowLayout>();
        for (TableRow row : Collections.unmodifiableList(columnLayout.model.rows)) {
            rowSpans.add(row.borders);
        }
        int rowPos = columnRelY - columnLayout.spacing;
        int rowIndex = PositionIndexed.PositionSearch.findIndex(rowPos, rowSpans);
        TableRow row = Collections.unmodifiableList(columnLayout.model.rows).get(rowIndex);
        // The loop stops at the first cell whose right edge reaches docX; if none does, cell ends
        // as the row's last cell.
        TableCell cell = ListUtils.last(row.cells);
        Iterator<TableCell> it = Collections.unmodifiableList(row.cells).iterator();
        int relX = 0;
        while (it.hasNext()) {
            cell = it.next();
            relX += cell.shading.top;
            if (relX >= docX) {
                break;
            }
        }
        // FindCell cell
        if (cell.hasBottomBorder) {
            cell = ListUtils.first(cell.mergedCells);
            row = cell.row;
        }
        CellLayout c = cell.shading;
        int cellRelX = docX - c.xOffset;
        int cellRelY = rowPos - row.borders.columnOffset;
        // Removing padding.left and the vertical offset puts the point in the content's own frame,
        // matching how CellLayout.paint translates.
        cellRelX -= c.padding.left;
        cellRelY -= c.getVerticalOffset();
        return c.content.getOffset(cellRelX, cellRelY, pr, il);
    }

    @Override
    public final void layoutInRect(int pos, Rect out, ParagraphReader pr, ImageLoader il) {
        for (ColumnLayout columnLayout : columns) {
            if (columnLayout.contains(pos)) {
                // resolve column
                TableCell cell = columnLayout.model.findCell(pos);
                if (cell != null) {
                    CellLayout cl = cell.shading;
                    if (cl.contains(pos)) {
                        cl.content.getRect(pos, out, pr, il);
                        out.offset(cl.padding.left, cl.getVerticalOffset());
                    }
                    // add cell position
                    out.offset(cl.xOffset, 0);
                    out.offset(0, cell.row.borders.columnOffset);
                    // add column position
                    out.offset(0, columnLayout.spacing);
                }
                out.offset(0, columnLayout.top);
            }
        }
    }

    @Override
    public final void layoutWithExclusions(IntRange interval, List<Rect> out, ParagraphReader pr, ImageLoader il) {
        for (ColumnLayout simpleTable : columns) {
            if (simpleTable.intersects(interval)) {
                List<Rect> tmp = new ArrayList<Rect>();
                simpleTable.layoutWithExclusions(interval, tmp, pr, il);
                for (Rect r : tmp) {
                    // Column rects are shifted down by this block's position plus the column's
                    // top.
                    r.offset(0, position + simpleTable.top);
                }
                out.addAll(tmp);
            }
        }
    }

    @Override
    public final int getExtent() {
        // The extent is read from the first column's margin, while setPosition writes the last
        // column's margin.
        return ListUtils.first(columns).margin;
    }

    @Override
    public final void setPosition(int position) {
        ListUtils.last(columns).margin = position;
    }

    @Override
    public final void setTop(int top) {
        super.setTop(top);
        this.dirty = true;
    }

    @Override
    public final void paint(Canvas canvas, StyledTextPaint ts, ParagraphReader pr, ImageLoader il) {
        for (ColumnLayout column : columns) {
            canvas.save();
            // Each column is drawn in its own frame starting at top plus spacing, and that frame
            // is restored at the end of the column.
            canvas.translate(0, column.top + column.spacing);
            // render each row background
            canvas.save();
            for (TableRow tableRow : Collections.unmodifiableList(column.model.rows)) {
                RowLayout row = tableRow.borders;
                canvas.save();
                row.paint(canvas, ts, pr, il);
                canvas.restore();
                canvas.translate(0, row.height);
            }
            canvas.restore();
            // render each row border
            ts.setAntiAlias(false);
            for (TableRow tableRow : Collections.unmodifiableList(column.model.rows)) {
                RowLayout row = tableRow.borders;
                canvas.save();
                for (TableCell cell : Collections.unmodifiableList(row.row.cells)) {
                    CellLayout cl = cell.shading;
                    int w = cl.top;
                    int h = cl.height;
                    TableCell.Border[] borders = cl.cell.borders;
                    // borders[0] to borders[3] are drawn as the left, top, right and bottom edges,
                    // and left and right are always drawn. The top edge is skipped only for
                    // hasBottomBorder cells without hasTopBorder. The bottom edge is drawn for
                    // plain cells and merged cells, but not for hasTopBorder or hasBottomBorder
                    // cells unless they are merged.
                    boolean topBorder = true;
                    boolean bottomBorder = true;
                    if (cl.cell.hasTopBorder) {
                        topBorder = true;
                        bottomBorder = false;
                    } else if (cl.cell.hasBottomBorder) {
                        topBorder = false;
                        bottomBorder = false;
                    }
                    if (cl.cell.isMerged) {
                        bottomBorder = true;
                    }
                    ts.setStrokeWidth(0);
                    borders[0].drawLine(canvas, 0, 0, 0, h, ts);
                    if (topBorder) {
                        borders[1].drawLine(canvas, 0, 0, w, 0, ts);
                    }
                    borders[2].drawLine(canvas, w, 0, w, h, ts);
                    if (bottomBorder) {
                        borders[3].drawLine(canvas, 0, h, w, h, ts);
                    }
                    canvas.translate(cl.top, 0);
                }
                canvas.restore();
                canvas.translate(0, row.height);
            }
            ts.setAntiAlias(true);
            canvas.restore();
        }
    }


    /**
     * Sums span widths starting at grid index i, e.g. widths 34, 33, 33 with i 1 and span 2 give
     * 66; throws if computeColumnWidths has not run.
     */
    public final int sumColumnWidths(int i, int span) {
        if (columnWidths == null) {
            throw new NullPointerException("grid not initialized");
        }
        int sum = 0;
        for (int j = 0; j < span; j++) {
            int col = columnWidths.get(i + j);
            sum += col;
        }
        return sum;
    }

    public static List<Integer> toDeviceWidths(List<Integer> widths) {
        int size = widths.size();
        List<Integer> deviceWidths = new ArrayList<Integer>(size);
        for (int i = 0; i < size; i++) {
            Integer width = widths.get(i);
            // Returns a new list of the same size, with each value passed through
            // UnitConverter.heightToPixels.
            int deviceWidth = UnitConverter.heightToPixels(width);
            deviceWidths.add(deviceWidth);
        }
        return deviceWidths;
    }

    /**
     * Must run before RowLayout.layoutCells, which reads the widths through sumColumnWidths.
     */
    public void computeColumnWidths() {
        /*
         * scan cell data
         */
        int tableWidth = top;
        int grid = 0;
        // compute column indexes
        for (TableRow row : Collections.unmodifiableList(table.rows)) {
            // A cell's grid index is the total span of the cells before it in its row; the grid
            // width is the largest such total across rows.
            int index = 0;
            // assign grid indices to the cells
            for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                cell.setGridIndex(index);
                index += cell.span;
            }
            grid = Math.max(index, grid);
        }
        /*
         * allocate columns
         */
        // equal widths, the rounding remainder goes to the first column
        int cellSize = (int) (1f * tableWidth / grid);
        List<Integer> widths = new ArrayList<Integer>(grid);
        for (int i = 0; i < grid; i++) {
            widths.add(cellSize);
        }
        int sum = ListUtils.sum(widths);
        int err = tableWidth - sum;
        if (err != 0) {
            widths.set(0, err + cellSize);
        }
        this.columnWidths = widths;
        table.sortCells();
    }


}
