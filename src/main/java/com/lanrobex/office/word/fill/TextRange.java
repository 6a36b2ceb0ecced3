/*
 * Represents a span of text positions backed by layout blocks, and answers position lookups and
 * selection adjustments over it. Subclasses supply block lookup through findItem, findItemAt and
 * findRows, plus layout, hit testing and drawing; create returns a FlowContainer. When a position
 * falls in a table block, lookups walk the table's rows and cells and continue in the TextRange
 * held by the cell's layout, so nested content is handled by recursion. The accessors other than
 * setStart, and the lookups, are synchronized on the instance.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.layout.cache.ParagraphLayout;
import com.lanrobex.office.word.layout.table.CellLayout;
import com.lanrobex.office.word.layout.table.TableLayout;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.IntRange;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.TableCell;
import com.lanrobex.office.word.layout.TableRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class TextRange extends IntRange implements Refreshable {

    private boolean flagged = false;
    private int start;
    private int end;
    /**
     * spanSet tells an unset span, which reads as 0, apart from a set one, since setSpan never
     * stores less than 1.
     */
    private boolean spanSet = false;
    private int span;
    private int index;
    /**
     * Fixed at construction; setStart and setEnd change the bounds but never the id.
     */
    private final int id;

    protected TextRange(int start, int end, int id) {
        this.start = start;
        this.end = end;
        this.id = id;
    }

    public static TextRange create(int start, int end, int id) {
        return new FlowContainer(start, end, id);
    }

    @Override
    public synchronized final int getStart() {
        return start;
    }

    @Override
    public synchronized final int getEnd() {
        return end;
    }

    public synchronized final void setEnd(int end) {
        this.end = end;
    }

    /**
     * Moves the whole range by the given offset.
     */
    @Override
    public void setStart(int offset) {
        // For example, a range [10, 20) shifted by 5 becomes [15, 25); its length never changes.
        this.start += offset;
        this.end += offset;
    }

    public final synchronized int getId() {
        return id;
    }

    public synchronized final int getSpan() {
        return span;
    }

    /**
     * Sets the span, at least 1, and marks it as set.
     */
    public synchronized final void setSpan(int span) {
        this.span = Math.max(1, span);
        spanSet = true;
    }

    public synchronized final boolean isSpanSet() {
        return spanSet;
    }

    public synchronized final void setFlagged(boolean flag) {
        flagged = flag;
    }

    public synchronized final boolean isFlagged() {
        return flagged;
    }

    /**
     * Walks blocks from selectionStart by jumping to each block's bottom and keeps the largest top
     * value met. The walk ends when no block is found, when the same block comes back, which stops
     * an endless loop if a bottom does not advance, or when the next position passes selectionEnd.
     * Example: blocks with tops 5 and 8 and bottoms 10 and 20, queried from 0 to 15, give 8.
     */
    public synchronized final int maxSpanBetween(int selectionStart, int selectionEnd) {
        int maxSpan = 0;
        int currentEnd = selectionStart;
        LayoutBlock lastBlock = null;
        while (currentEnd <= selectionEnd) {
            LayoutBlock current = findItem(currentEnd);
            if (current == null || current == lastBlock) {
                break;
            }
            currentEnd = current.getBottom();
            lastBlock = current;
            maxSpan = Math.max(current.top, maxSpan);
        }
        return maxSpan;
    }

    public synchronized final int getIndex() {
        return index;
    }

    public synchronized final void setIndex(int index) {
        this.index = index;
    }

    /**
     * Example: in a range [0, 10) with no entry at 4 or 5 but one at 6, findVisible(4, true)
     * returns 6; if nothing is found up to 10 it returns 4, and a position outside the range is
     * clamped first.
     */
    public synchronized final int findVisible(int pos, boolean moveForward) {
        int r = pos;

        if (!contains(r)) {
            r = clamp(r);
        }

        ParagraphLayout entry = getCharacterAt(r);
        // Steps one position at a time until a character entry exists; the search stays within
        // the range and returns the clamped position if no entry exists in that direction.
        int first = r;
        while (entry == null) {
            r += moveForward ? 1 : -1;
            if (r < start || r > end) {
                return first;
            }
            entry = getCharacterAt(r);
        }
        return r;
    }

    public synchronized final void adjustSelection(com.lanrobex.office.word.image.TextRange selection) {
        // An empty selection becomes a caret at the first position from its start, searching
        // forward, that has a character entry.
        if (selection.isEmpty()) {
            int selectionEnd = findVisible(selection.getStart(), true);
            selection.setRange(selectionEnd, selectionEnd);
        } else {
            int currentStart = getStart();
            int currentEnd = getEnd();
            // An inverted own range or a selection that misses this range is rejected with
            // IllegalArgumentException before the selection is changed.
            if (currentStart > currentEnd) {
                throw new IllegalArgumentException("wrong range: [" + currentStart + ", " + currentEnd + ")");
            }

            if (!selection.overlaps(currentStart, currentEnd)) {
                String reason = selection + " has no intersection with given selection [" + currentStart + ", " + currentEnd + ")";
                throw new IllegalArgumentException(reason);
            }

            // The selection is cut down to this range; for example this range [10, 50) and a
            // selection [5, 30) give [10, 30).
            selection.start = Math.max(currentStart, selection.start);
            selection.end = Math.min(currentEnd, selection.end);
            List<LayoutBlock> rows = findRows(selection);
            List<TableLayout> tables = new ArrayList<>();
            for (LayoutBlock row : rows) {
                if (row instanceof TableLayout) {
                    tables.add(row.asTableLayout());
                }
            }
            // The block list from findRows is only needed to collect the tables, so it is cleared
            // once they are copied out.
            rows.clear();

            if (!tables.isEmpty()) {
                // Tables are handled in findRows order and each may change the selection, so later
                // tables are tested against the already adjusted selection; a fully covered table
                // is left as it is.
                for (TableLayout table : tables) {
                    if (!selection.coversBounds(table.getStart(), table.getEnd())) {
                    // The table is only partly selected: find the first and last
                    // rows that intersect the selection.
                    com.lanrobex.office.word.layout.TableLayout tl = table.table;
                    TableRow firstRow = null;
                    TableRow lastRow = null;
                    for (TableRow row : Collections.unmodifiableList(tl.rows)) {
                        if (row.intersects(selection)) {
                            if (firstRow == null) {
                                firstRow = row;
                            }
                            lastRow = row;
                        }
                    }

                        int compareTableWithSelection = 1;
                        int tableStart = tl.getStart();
                        int tableEnd = tl.getEnd();
                        // compareTableWithSelection is 0 only when the whole selection lies within
                        // the table's bounds; otherwise the selection is extended to whole rows
                        // from firstRow to lastRow.
                        if (selection.getStart() >= tableStart && selection.getEnd() <= tableEnd) {
                            compareTableWithSelection = 0;
                        }

                    // A selection inside a single row is snapped to its cells,
                    // otherwise it is expanded to whole rows.
                        if (compareTableWithSelection == 0 && firstRow == lastRow) {
                            TableCell firstCell = null;
                            TableCell lastCell = null;
                            for (TableCell cell : Collections.unmodifiableList(firstRow.cells)) {
                                if (cell.intersects(selection)) {
                                    if (firstCell == null) {
                                        firstCell = cell;
                                    }
                                    lastCell = cell;
                                }
                            }
                            if (firstCell == lastCell) {
                                // Snap selection
                                CellLayout cellLayout = firstCell.shading;
                                // For a selection inside one cell, a copy is adjusted by the
                                // cell's own TextRange, so nested tables are snapped the same way,
                                // and its result is passed to extendRange.
                                com.lanrobex.office.word.image.TextRange newSelection = new com.lanrobex.office.word.image.TextRange(selection);
                                TextRange cellRange = cellLayout.content;
                                cellRange.adjustSelection(newSelection);

                                selection.extendRange(newSelection.getStart(), newSelection.getEnd());
                            } else {
                                selection.extendRange(firstCell.getStart(), lastCell.getEnd());
                            }
                        } else {
                            selection.extendRange(firstRow.getStart(), lastRow.getEnd());
                        }
                    }
                }
            }
        }
    }

    /**
     * A paragraph block yields its asCellLayout view, and a table block is searched row by row and
     * cell by cell, continuing in the cell's TextRange. The break ends only the cell scan; the row
     * scan goes on. The result is null when no block, row or cell matches or the cell has no
     * content.
     */
    public synchronized final ParagraphLayout getCharacterAt(int position) {
        ParagraphLayout entry = null;
        LayoutBlock item = findItemAt(position);

        if (item != null) {
            if (item instanceof ParagraphLayout) {
                entry = item.asCellLayout();
            } else {
                TableLayout boxLayout = item.asTableLayout();
                com.lanrobex.office.word.layout.TableLayout table = boxLayout.table;
                for (TableRow row : Collections.unmodifiableList(table.rows)) {
                    if (row.contains(position)) {
                        for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                            if (cell.contains(position)) {
                                CellLayout cellLayout = cell.shading;
                                TextRange textRange = cellLayout.content;
                                entry = textRange == null ? null : textRange.getCharacterAt(position);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return entry;
    }

    /**
     * Unlike getCharacterAt this does not recurse: it returns this range for a paragraph block, or
     * the TextRange held directly by the matching table cell, which may itself hold further
     * tables; null when nothing matches.
     */
    public synchronized final TextRange getParagraphAt(int position) {
        TextRange result = null;
        LayoutBlock item = findItemAt(position);
        if (item != null) {
            if (item instanceof ParagraphLayout) {
                result = this;
            } else {
                TableLayout boxLayout = item.asTableLayout();
                com.lanrobex.office.word.layout.TableLayout table = boxLayout.table;
                for (TableRow row : Collections.unmodifiableList(table.rows)) {
                    if (row.contains(position)) {
                        for (TableCell cell : Collections.unmodifiableList(row.cells)) {
                            if (cell.contains(position)) {
                                CellLayout cellLayout = cell.shading;
                                result = cellLayout.content;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * maxSpanBetween walks with findItem, while getCharacterAt and getParagraphAt use findItemAt;
     * a null from either ends the walk or gives a null result.
     */
    protected abstract LayoutBlock findItem(int position);

    abstract protected LayoutBlock findItemAt(int position);

    /**
     * The layout steps may throw InterruptedException, while relayoutRange declares no checked
     * exception.
     */
    public abstract void ensureLaidOut(ParagraphReader reader, ImageLoader cache) throws InterruptedException;

    public abstract void layoutRemaining(ParagraphReader reader, ImageLoader cache) throws InterruptedException;

    public abstract LayoutBlock layoutRowAt(int position, ParagraphReader reader, ImageLoader cache) throws InterruptedException;

    public abstract void relayoutRange(int start, int end, int approximateEnd,
                                ParagraphReader reader, ImageLoader cache);

    /**
     * Find the position of a point.
     */
    public abstract int getOffset(int x, int y, ParagraphReader reader, ImageLoader cache);

    /**
     * Get position of a character.
     */
    public abstract void getRect(int position, Rect offset, ParagraphReader reader, ImageLoader cache);

    /**
     * Find all rectangles of the given range.
     * @param targetRange A given range.
     * @param into The query result.
     */
    public abstract void getRects(IntRange targetRange, List<Rect> into, ParagraphReader reader, ImageLoader cache);

    public abstract void draw(Canvas canvas, StyledTextPaint paint, ParagraphReader reader, ImageLoader cache);

    /**
     * adjustSelection clears the list it receives after picking out the TableLayout blocks.
     */
    public abstract List<LayoutBlock> findRows(IntRange range);
}
