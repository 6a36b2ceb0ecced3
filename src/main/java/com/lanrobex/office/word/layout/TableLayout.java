/*
 * Builds a table's rows and cells from document text positions and works out how they line up and
 * which borders they get. layoutRows walks the table range in row spans, then in cell spans within
 * each row, copying width, span, vertical alignment, merge flags and borders from the cell
 * properties. It then picks a column grid: a stored column list when its size matches the widest
 * row, or else one derived from cell widths. Once grid indexes exist, sortCells links vertically
 * merged cells. Finally each cell's margins and missing borders are filled from row, table and
 * inside-border settings.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.helpers.RectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TableLayout extends TextRange {
    public final List<TableRow> rows = new ArrayList<TableRow>();
    public final com.lanrobex.office.word.layout.table.TableLayout listener = new com.lanrobex.office.word.layout.table.TableLayout(this);
    /**
     * Widths of the logical grid columns; null means no grid was found, which hasGrid reports.
     */
    public List<Integer> gridColumns = null;

    TableLayout(int start, int end, int level) {
        super(start, end, level);
    }

    final void layoutRows(ParagraphReader reader) {
        int start = super.getStart();
        int end = super.getEnd();

        int level = super.getLevel();

        boolean hasWidths = false;
        int rowCount = 0;
        int columns = 0;

        int nextRow;
        for (int i = start; i < end; i = nextRow) {
            // computeSpan gives the length of the run of positions that share the same row
            // properties, so each pass covers one row.
            nextRow = i + reader.computeSpan(i, level, PropertyGroup.tableRowProperties);
            final TableRow row = new TableRow(this, i, nextRow, level);

            int rowStart = row.getStart();
            int rowEnd = row.getEnd();
            int rowLevel = row.getLevel();

            row.index = reader.getRowProperties(rowStart, rowLevel).getSpacing();
            int nextCell;
            for (int j = rowStart; j < rowEnd; j = nextCell) {
                nextCell = reader.computeSpan(j, rowLevel, PropertyGroup.cellProperties) + j;
                final TableCell cell = new TableCell(row, j, nextCell, rowLevel);
                TableStyle cellStyle = reader.getCellProperties(cell.getStart(), cell.getLevel());
                cell.width = cellStyle.getWidth();
                cell.column = cellStyle.getIndex();
                cell.span = cellStyle.getFormat();
                int verticalAlign = cellStyle.getFlags();
                // Flag 0 means top, 1 means center, and any other value means bottom.
                cell.verticalAlign = verticalAlign == 0 ? TableCell.VerticalAlign.TOP : verticalAlign == 1 ? TableCell.VerticalAlign.CENTER : TableCell.VerticalAlign.BOTTOM;
                // A merge start gets a new group list holding itself, and sortCells adds the
                // continuations later.
                if (cellStyle.hasTypedFlag()) {
                    cell.hasTopBorder = true;
                    cell.mergedCells = new ArrayList<TableCell>();
                    cell.mergedCells.add(cell);
                }
                if (cellStyle.isSpecial()) {
                    cell.hasBottomBorder = true;
                }
                cell.borders = cellStyle.getBorders();
                row.cells.add(cell);
            }

            rows.add(row);
            int columnCount = 0;
            int rowColumns = 0;
            // After all rows, columns holds the largest span sum of any row: spans 1+2 and 1+1+1
            // both give 3.
            for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                rowColumns += cell.span;
                if (cell.width > 0) {
                    hasWidths = true;
                }
                // gridIndexX holds the row number and gridIndexY the cell's position in that row.
                cell.gridIndexX = rowCount;
                cell.gridIndexY = columnCount;
                columnCount++;
            }
            columns = Math.max(rowColumns, columns);
            rowCount++;
        }

        Object border1 = reader.textSource.getPropertyAt(start,level,PropertyGroup.tableProperties);
        ShapeStyle tableProps;
        // Missing or other-typed table properties fall back to an empty ShapeStyle, so the later
        // calls still have an object to read.
        if( !(border1 instanceof ShapeStyle) ){
            tableProps = new ShapeStyle();
        }else{
            tableProps = (ShapeStyle) border1;
        }
        ShapeStyle tableProps2 = tableProps;
        if (tableProps2.hasIds()) {
            gridColumns = tableProps2.getIds();
            // A stored grid is kept only if its size equals the widest row; when it does not
            // match, no grid indexes are set and sortCells is not run.
            if (gridColumns.size() != columns) {
                gridColumns = null;
            } else {
                for (TableRow row1 : rows) {
                    // Each grid index is the running sum of earlier spans, so spans 2 and 1 give
                    // indexes 0 and 2.
                    int index = 0;
                    for (TableCell cell1 : Collections.unmodifiableList(row1.cells)) {
                        cell1.setGridIndex(index);
                        index += cell1.span;
                    }
                }
                sortCells();
            }
        } else if (hasWidths) {
            gridColumns = computeGrid();
        }
        Rect defMargin = new Rect();
        tableProps2.getMargins(defMargin, -1);
        // Sides left at -1 take 100 left, 0 top, 100 right and 0 bottom.
        RectUtils.fillMissing(defMargin, -1, new Rect(100, 0, 100, 0));
        final Rect m = new Rect();
        final int tableLeftBorder = tableProps2.getLayer(-1);
        final int tableTopBorder = tableProps2.getFillColor();
        final int tableRightBorder = tableProps2.getLineColor();
        final com.lanrobex.office.word.layout.TableCell.Border[] tableBorder = tableProps2.getBorders();
        final com.lanrobex.office.word.layout.TableCell.Border[] tableInsideBorder = tableProps2.getInsideBorders();
        final int rowsCount = rows.size();
        int rowIndex = 0;

        while (rowIndex < rowsCount) {
            TableRow row = rows.get(rowIndex);
            List<TableCell> cellList = Collections.unmodifiableList(row.cells);
            com.lanrobex.office.word.layout.TableCell.Border[] rowBorder = reader.getRowProperties(row.getStart(),row.getLevel()).getBorders();
            int cellCount = cellList.size();
            // cellIndex 0 and cellCount - 1 mark the table's left and right edges, and rowIndex 0
            // and rowsCount - 1 its top and bottom; the three border passes below depend on these.
            for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                TableCell cell = cellList.get(cellIndex);
                TableStyle cellProps = reader.getCellProperties(cell.getStart(), cell.getLevel());
                cellProps.getMargins(m, -1);
                // A cell margin missing on any side takes the table default for that side.
                RectUtils.fillMissing(m, -1, defMargin);
                cell.bounds.set(m);
                int cellLeftBorder = cellProps.getLayerId(-1);
                // Table-level values are used only when the cell has none of its own and the table
                // has one, and all three values are taken together from the same source.
                if (cellLeftBorder == -1 && tableLeftBorder != -1) {
                    cell.leftBorder = tableLeftBorder;
                    cell.topBorder = tableTopBorder;
                    cell.rightBorder = tableRightBorder;
                } else {
                    cell.leftBorder = cellLeftBorder;
                    cell.topBorder = cellProps.getBorderColor();
                    cell.rightBorder = cellProps.getBorderBackColor();
                }
                com.lanrobex.office.word.layout.TableCell.Border[] cellBorders = cell.borders;
                // fill in rows cells
                RectUtils.fillMissingBorders(true, true, true, true, rowBorder, cellBorders);
                // fill in table cells
                RectUtils.fillMissingBorders(cellIndex == 0, rowIndex == 0, cellIndex == cellCount + -1, rowIndex == rowsCount + -1, tableBorder, cellBorders);
                // and the table's inside lines on the edges between cells
                RectUtils.fillMissingBorders(cellIndex != 0, rowIndex != 0, cellIndex != cellCount + -1, rowIndex != rowsCount + -1, tableInsideBorder, cellBorders);
                cellProps.setBorders(cellBorders);
            }
            rowIndex++;
        }
    }

    /**
     * Searches rows and then cells in order; returns null when no cell's range contains the index.
     */
    public final TableCell findCell(int index) {
        for (TableRow row : rows) {
            if (row.contains(index)) {
                Iterator it = Collections.unmodifiableList(row.cells).iterator();
                while (it.hasNext()) {
                    TableCell cell = (TableCell) it.next();
                    if (cell.contains(index)) {
                        return cell;
                    }
                }
            }
        }
        return null;
    }

    public final boolean hasGrid() {
        return this.gridColumns != null;
    }

    /**
     * Needs every cell's grid index set, or getGridIndex throws. Walking the rows in order, each
     * merge start is queued, and each continuation joins the nearest earlier start with the same
     * grid index and span, sharing its list; a continuation with no such start loses its merge
     * flags.
     */
    public final void sortCells() {
        List<TableCell> updatedCells = new ArrayList<TableCell>();
        for (TableRow row : rows) {
            for (final TableCell cell : Collections.unmodifiableList(row.cells)) {
                if (cell.hasBorder()) {
                    if (cell.hasTopBorder) {
                        updatedCells.add(cell);
                    } else {
                        boolean found = false;
                        // Searches backward so that the most recent matching start wins when
                        // several share a column.
                        for (int i = updatedCells.size() - 1; i >= 0 && !found; i--) {
                            TableCell possibleAncestor = updatedCells.get(i);
                            if (possibleAncestor.getGridIndex() == cell.getGridIndex() && possibleAncestor.span == cell.span) {
                                found = true;
                                possibleAncestor.mergedCells.add(cell);
                                cell.mergedCells = possibleAncestor.mergedCells;
                            }
                        }
                        if (!found) {
                            cell.clearMerge();
                        }
                    }
                }
            }
        }
        // A start that gathered no continuation is cleared, and otherwise the group's last cell
        // gets isMerged. For example, a start at row 0 with continuations at rows 1 and 2 in grid
        // column 1 gives a list of three and flags the row 2 cell.
        for (TableCell mergeStart : updatedCells) {
            List<TableCell> mergedCells = mergeStart.mergedCells;
            if (mergedCells.size() == 1) {
                mergeStart.clearMerge();
            } else {
                ListUtils.last(mergedCells).isMerged = true;
            }
        }
    }


    /**
     * Each row's running widths become column boundaries, and once sorted and deduplicated their
     * gaps form the grid. Rows with widths 100, 200 and 150, 150 give boundaries 0, 100, 150, 300
     * and the grid 100, 50, 150.
     */
    private List<Integer> computeGrid() {
        // build the boundaries list
        List<Integer> boundaries = new ArrayList<Integer>();
        boundaries.add(0);
        for (TableRow row : rows) {
            int columnOffset = 0;
            for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                columnOffset += cell.width;
                if (!boundaries.contains(columnOffset)) {
                    boundaries.add(columnOffset);
                }
            }
        }
        Collections.sort(boundaries);

        // build logical grid widths
        List<Integer> grid = new ArrayList<Integer>();
        for (int i = 0; i < boundaries.size() - 1; i++) {
            grid.add(boundaries.get(i + 1) - boundaries.get(i));
        }

        // Each cell takes grid columns from its index until their sum reaches its width. In the
        // example, 200 spans 50+150 and the first 150 spans 100+50, so the spans become 1, 2 and
        // 2, 1.
        for (TableRow row : rows) {
            int gridIndex = 0;
            for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                // A row with more cells than the grid has columns is clamped to the last column
                // instead of reading past the list.
                if (gridIndex >= grid.size()) {
                    gridIndex = grid.size() - 1;
                }
                cell.setGridIndex(gridIndex);

                int width = cell.width;
                int spannedW = grid.get(gridIndex);
                int span = 1;
                if (width > spannedW) {
                    // The span stops at the grid's end even if the cell width has not been
                    // reached.
                    for (int i = gridIndex + 1; i < grid.size(); i++) {
                        span++;
                        spannedW += grid.get(i);
                        if (spannedW >= width) {
                            break;
                        }
                    }
                }
                cell.span = span;
                gridIndex += span;
            }
        }
        // Grid indexes are now set, so the merges can be linked.
        sortCells();

        return grid;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(String.format("Table[cp:[%d,%d), lv:%d]\n{\n",
                super.getStart(), super.getEnd(), super.getLevel()));
        for (TableRow row : rows) {
            builder.append(row).append("\n");
        }
        return builder.append("}").toString();
    }

}
