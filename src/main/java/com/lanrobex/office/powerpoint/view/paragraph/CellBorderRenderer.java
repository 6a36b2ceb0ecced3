/*
 * Paints a table onto an Android canvas row by row, keeping a running x and y in pixels. For each
 * cell, drawBorders asks TableCellBorders for the fill and six border lines and points the
 * inherited paragraphs field at the cell. It then calls drawCellBorders to paint the fill and
 * lines, followed by the inherited drawParagraphs for the text. A merged cell is painted once,
 * from its first cell, with the summed height of the rows it spans; the cells it covers only move
 * x. drawBorders sets the canvas field that the helpers draw on, so it is the entry point.
 */
package com.lanrobex.office.powerpoint.view.paragraph;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.boxes.BoxFactory;
import com.lanrobex.office.boxes.IntBox;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.Rect2;
import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;
import com.lanrobex.office.powerpoint.tablecontainer.TextIndexMapper;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.span.TextPropertyReader;
import com.lanrobex.office.powerpoint.span.BulletLevelResolver;
import com.lanrobex.office.powerpoint.span.RecordLookup;
import com.lanrobex.office.powerpoint.span.ShapeChildReader;
import com.lanrobex.office.powerpoint.span.TableCellBorders;
import com.lanrobex.office.powerpoint.view.layout.TableCell;
import com.lanrobex.office.powerpoint.view.layout.TableLayout;
import com.lanrobex.office.powerpoint.view.layout.TextSpan;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;
import com.lanrobex.office.powerpoint.view.paint.StrokeStyler;

/**
 * Draws the fill, the borders and the paragraphs of every cell of a table.
 */
public final class CellBorderRenderer extends ParagraphRenderer<TextIndexMapper> {
    private PresentationContext presentation;

    public CellBorderRenderer(Rect2 frame, Metrics metrics,
                              PresentationContext presentation, TextSpan span,
                              TextIndexMapper text, ColorScheme colorScheme, BulletLevelResolver layoutInfo) {
        // super receives null for its frame and span; drawCellBorders sets frame per cell.
        super(null, metrics, null, text, colorScheme, layoutInfo);
        this.presentation = presentation;
    }

    public final void drawBorders(TableLayout tbl, Canvas canvas, RecordLookup drawing, ShapeChildReader parent) {
        this.canvas = canvas;
        // The cursor walks every cell in index order, and the outer loop takes one row per pass.
        TableLayout.CellCursor cur = tbl.iteratorAtOffset(0);
        int x = 0;
        int y = 0;
        IntBox start = BoxFactory.ofInt(0);
        IntBox limit = BoxFactory.ofInt(0);
        TableCellBorders borders = new TableCellBorders(drawing, parent);
        while (cur.hasNext()) {
            // getRange writes the row's index range into start and limit. Only limit bounds the
            // inner loop, which takes cells until the cursor's next index passes it.
            tbl.getRange(cur, start, limit);
            int mergeIndex = cur.nextIndex();
            // The row is read before any cell is taken, so its height is the one added to y once
            // the row is done.
            int rowIndex = tbl.rowOf(cur);
            while (mergeIndex <= limit.value) {
                TableCell cell = (TableCell) cur.next();
                // Borders are resolved for every cell, including covered merged ones, before it is
                // known whether anything is drawn. The cast requires text to be a TableContainer.
                borders.resolveBorders((TableContainer) text, cur.getOffset());
                // Points the inherited paragraphs field at this cell before any of its text is
                // drawn.
                paragraphs = cell;
                if (!cell.isMerged()) {
                    drawCellBorders(x, y, cell.getWidth(), tbl.getRowHeight(rowIndex), borders.getTextProperties(),
                            borders.getLeftBorder(), borders.getRightBorder(), borders.getTopBorder(), borders.getBottomBorder(),
                            borders.getTopLeftBorder(), borders.getTopRightBorder());
                    drawParagraphs(x, y, cur.getOffset(), canvas);
                    x += cell.getWidth();
                } else {
                    // Only the cell whose index equals the merge's first index draws the merged
                    // box.
                    if (cell.getMergeFirst() == mergeIndex) {
                        // a merged cell spans all the rows from its first to its last cell
                        int row = tbl.findRow(cell.getMergeFirst());
                        int end = tbl.findRow(cell.getMergeLast());
                        // Rows with heights 30, 40 and 50 give a box 120 tall, drawn from this
                        // row's y.
                        int height = 0;
                        for (int i = row; i <= end; i++) {
                            height += tbl.getRowHeight(i);
                        }
                        drawCellBorders(x, y, cell.getWidth(), height, borders.getTextProperties(),
                                borders.getLeftBorder(), borders.getRightBorder(), borders.getTopBorder(),
                                borders.getBottomBorder(), borders.getTopLeftBorder(), borders.getTopRightBorder());
                        drawParagraphs(x, y, cur.getOffset(), canvas);
                        x += cell.getWidth();
                    } else {
                        // A covered cell draws nothing and moves x by the first cell's width, not
                        // its own.
                        TableCell firstCell = tbl.getCell(cell.getMergeFirst());
                        x += firstCell.getWidth();
                    }
                }
                mergeIndex = cur.nextIndex();
            }
            x = 0;
            y += tbl.getRowHeight(rowIndex);
        }
    }

    /**
     * Paints the fill rectangle first so the lines drawn after it lie on top. Each of the six
     * borders is drawn only when its line properties exist, hold property 1801, and do not hold an
     * EmptyProperty under 1804.
     */
    private void drawCellBorders(int x, int y, int width, int height, Property fill,
                                 ContainerValue<LineProperties> left, ContainerValue<LineProperties> right,
                                 ContainerValue<LineProperties> top, ContainerValue<LineProperties> bottom,
                                 ContainerValue<LineProperties> diagonalDown, ContainerValue<LineProperties> diagonalUp) {

        Paint paint = new Paint();
        Rect rect = new Rect(x, y, x + width, y + height);
        FillPainter filler = new FillPainter();
        filler.paintFill(paint, fill, layoutInfo, rect.width(), rect.height(), presentation, context);
        canvas.drawRect(rect, paint);

        // The six containers must be non-null; only a value inside may be null, which skips that
        // border.
        LineProperties leftLine = left.getValue();
        LineProperties topLine = top.getValue();
        LineProperties rightLine = right.getValue();
        LineProperties bottomLine = bottom.getValue();
        LineProperties diagonalDownLine = diagonalDown.getValue();
        LineProperties diagonalUpLine = diagonalUp.getValue();

        // One paint is shared by all six lines and is restyled by applyBorderPaint before each
        // line is drawn.
        Paint linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        if (leftLine != null) {
            SizeValue lineWidth = (SizeValue) leftLine.findProperty(1801);
            Property lineFill = (Property) leftLine.findProperty(1804);
            // isInstance is false for null, so a missing fill still draws the line; only an
            // EmptyProperty fill suppresses it.
            if (lineWidth != null && !Property.EmptyProperty.class.isInstance(lineFill)) {
                applyBorderPaint(linePaint, leftLine, width, height);
                canvas.drawLine(x, y, x, y + height, linePaint);
            }
        }
        if (topLine != null) {
            SizeValue lineWidth = (SizeValue) topLine.findProperty(1801);
            Property lineFill = (Property) topLine.findProperty(1804);
            if (lineWidth != null && !Property.EmptyProperty.class.isInstance(lineFill)) {
                applyBorderPaint(linePaint, topLine, width, height);
                canvas.drawLine(x, y, x + width, y, linePaint);
            }
        }
        if (rightLine != null) {
            SizeValue lineWidth = (SizeValue) rightLine.findProperty(1801);
            Property lineFill = (Property) rightLine.findProperty(1804);
            if (lineWidth != null && !Property.EmptyProperty.class.isInstance(lineFill)) {
                applyBorderPaint(linePaint, rightLine, width, height);
                canvas.drawLine(x + width, y, x + width, y + height, linePaint);
            }
        }
        if (bottomLine != null) {
            SizeValue lineWidth = (SizeValue) bottomLine.findProperty(1801);
            Property lineFill = (Property) bottomLine.findProperty(1804);
            if (lineWidth != null && !Property.EmptyProperty.class.isInstance(lineFill)) {
                applyBorderPaint(linePaint, bottomLine, width, height);
                canvas.drawLine(x, y + height, x + width, y + height, linePaint);
            }
        }
        if (diagonalDownLine != null) {
            SizeValue lineWidth = (SizeValue) diagonalDownLine.findProperty(1801);
            Property lineFill = (Property) diagonalDownLine.findProperty(1804);
            if (lineWidth != null && !Property.EmptyProperty.class.isInstance(lineFill)) {
                applyBorderPaint(linePaint, diagonalDownLine, width, height);
                // The diagonalDown line runs from the top left corner to the bottom right corner.
                canvas.drawLine(x, y, x + width, y + height, linePaint);
            }
        }
        if (diagonalUpLine != null) {
            SizeValue lineWidth = (SizeValue) diagonalUpLine.findProperty(1801);
            Property lineFill = (Property) diagonalUpLine.findProperty(1804);
            if (lineWidth != null && !Property.EmptyProperty.class.isInstance(lineFill)) {
                applyBorderPaint(linePaint, diagonalUpLine, width, height);
                // The diagonalUp line runs from the top right corner to the bottom left corner.
                canvas.drawLine(x + width, y, x, y + height, linePaint);
            }
        }
        // The cell's rectangle stays in the inherited frame field, so after drawBorders it holds
        // the last cell drawn.
        frame = new Rect2(x, y, x + width, y + height);
    }

    /**
     * Styles the paint from one border's line properties through a TextPropertyReader and a
     * StrokeStyler, passing the cell's width and height rather than the line's length.
     */
    private void applyBorderPaint(Paint linePaint,
                                  LineProperties lineProps, float width, float height) {
        TextPropertyReader props = new TextPropertyReader(lineProps);
        StrokeStyler s = new StrokeStyler();
        s.applyStroke(linePaint, props, layoutInfo, width, height, context, presentation);
    }
}
