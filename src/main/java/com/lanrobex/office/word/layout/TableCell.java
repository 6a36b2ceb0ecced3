/*
 * Holds one table cell's layout data: its text range, its place in the column grid, its span, its
 * vertical-merge flags and the per-side borders and margins that TableLayout.layoutRows fills in.
 * The grid index has a set flag, so reading it before setGridIndex fails at once. Border pairs a
 * style code with a color int and draws a line whose dash pattern is picked by that style.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.SparseArray;

import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.word.layout.table.CellLayout;

import java.util.List;

public final class TableCell extends TextRange {
    /**
     * Index read from the cell properties and printed by toString.
     */
    int column;
    /**
     * Set by layoutRows to the row number, while gridIndexY gets the cell's position within its
     * row.
     */
    int gridIndexX;
    int gridIndexY;
    public int topBorder;
    public int leftBorder;
    public int rightBorder;
    public Border[] borders;
    /**
     * Number of grid columns covered; computeGrid may replace the value read from the cell
     * properties.
     */
    public int span;
    /**
     * Marks the first cell of a vertical merge, while hasBottomBorder marks a cell that continues
     * one.
     */
    public boolean hasTopBorder;
    public boolean hasBottomBorder;
    public VerticalAlign verticalAlign;
    /**
     * True only on the last cell of a merged group once sortCells has run.
     */
    public boolean isMerged;
    /**
     * One list shared by every member of a merge group, starting with its first cell.
     */
    public List<TableCell> mergedCells;
    public CellLayout shading;
    int width;
    private int gridIndex;
    private boolean hasGridIndex;
    /**
     * Filled by layoutRows with the cell margins as left, top, right and bottom, not a screen
     * rectangle.
     */
    public final Rect bounds;
    public TableRow row;

    TableCell(TableRow row, int start, int end, int level) {
        super(start, end, level);
        this.width = 0;
        this.hasGridIndex = false;
        this.isMerged = false;
        this.mergedCells = null;
        this.shading = new CellLayout(this);
        this.bounds = new Rect();
        this.row = row;
    }

    public final void setGridIndex(int value) {
        this.gridIndex = value;
        this.hasGridIndex = true;
    }

    public final int getGridIndex() {
        if (this.hasGridIndex) {
            return this.gridIndex;
        }
        // Thrown when neither setGridIndex nor a grid pass has run for this cell.
        throw new IllegalStateException("grid index must be set before using");
    }

    public final boolean hasBorder() {
        return this.hasTopBorder || this.hasBottomBorder;
    }

    public final void clearMerge() {
        this.isMerged = false;
        this.mergedCells = null;
        this.hasBottomBorder = false;
        this.hasTopBorder = false;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(this.gridIndex);
        objArr[1] = Integer.valueOf(this.span);
        // V marks a merge start and ↑ a continuation; gridIndex 2, span 1, a start and column 5
        // give " 2 +  1 V,    5".
        objArr[2] = this.hasTopBorder ? "V" : this.hasBottomBorder ? "↑" : " ";
        String result = String.format("%2d + %2d %s", objArr);
        return result + String.format(", %4d", Integer.valueOf(this.column));
    }

    public static final class Border {
        /**
         * Sentinel compared by identity: drawLine skips it and toModel maps it to
         * BorderValue.NO_BORDER.
         */
        public static final Border NO_BORDER = new Border(0, 0);
        public static final Border NONE = new Border(1, -16777216);
        private static final SparseArray<DashPathEffect> dashEffects = new SparseArray();
        private final int color;
        private final int style;

        static {
            dashEffects.put(6, new DashPathEffect(new float[]{1.0f, 1.0f}, 0.0f));
            dashEffects.put(7, new DashPathEffect(new float[]{4.0f, 4.0f}, 0.0f));
            dashEffects.put(8, new DashPathEffect(new float[]{7.0f, 2.0f, 2.0f, 2.0f}, 0.0f));
            dashEffects.put(9, new DashPathEffect(new float[]{6.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.0f}, 0.0f));
            dashEffects.put(22, new DashPathEffect(new float[]{4.0f, 1.0f}, 0.0f));
        }

        public Border(int style, int color) {
            this.style = style;
            this.color = color;
        }

        public final void drawLine(Canvas canvas, int startX, int startY, int stopX, int stopY, Paint paint) {
            if (this != NO_BORDER) {
                paint.setColor(this.color);
                PathEffect old = paint.getPathEffect();
                // Styles without an entry get null, which clears the path effect and draws a solid
                // line; the old effect is put back afterwards so the shared paint is left as it
                // was.
                paint.setPathEffect(dashEffects.get(this.style));
                canvas.drawLine((float) startX, (float) startY, (float) stopX, (float) stopY, paint);
                paint.setPathEffect(old);
            }
        }

        public final BorderValue toModel() {
            if (this == NONE) {
                return BorderValue.NONE;
            }
            if (this == NO_BORDER) {
                return BorderValue.NO_BORDER;
            }
            // Any other border becomes a model value with this style, a second argument of 4 and
            // this color.
            return BorderValue.create(this.style, 4, ColorValue.create(this.color));
        }

        @Override
        public final String toString() {
            if (this == NONE) {
                return "null";
            }
            if (this == NO_BORDER) {
                return "none";
            }
            return String.format("[%02X,%08X]", this.style, this.color);
        }
    }

    public enum VerticalAlign {
        TOP,
        CENTER,
        BOTTOM
    }
}
