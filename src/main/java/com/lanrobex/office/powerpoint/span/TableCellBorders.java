/*
 * Works out the six border lines and the text properties of one table cell by merging the cell's
 * own properties with the parts of a table style. The constructor turns six boolean records into a
 * bit set of enabled style parts. resolveBorders then finds the cell's column, span and row,
 * gathers candidate lines from the style parts in a fixed order, lets borders set on the cell
 * override them, and stores the result. findProperty is reached through the base class getters, so
 * resolveBorders must run before any getter.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;
import com.lanrobex.office.powerpoint.tablecontainer.TextIndexMapper;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.MediaProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.TableProperties;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;
import com.lanrobex.office.powerpoint.collection.ElementIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Each instance keeps the state of the last cell passed to resolveBorders; calling it for another
 * cell replaces all of that state, so one object describes one cell at a time.
 */
public final class TableCellBorders extends TableCellStyleBase {

    /**
     * Source of the style parts (whole table, first and last row and column, corners, bands);
     * resolveBorders and findProperty call it without a null check, so it has to be set when they
     * run.
     */
    private @Nullable
    ShapeChildReader styles;

    /**
     * Table style options read in the constructor; each bit enables one
     * conditional part of the table style.
     */
    private int flags;

    /**
     * Result of resolveBorders, indexed 0 left, 1 top, 2 right, 3 bottom, 4 diagonal down, 5
     * diagonal up, answered in findProperty for property types 512, 511, 514, 513, 515 and 516; a
     * null entry lets the lookup fall through to the cell itself.
     */
    private LineProperties[] borders;

    /**
     * Properties of the cell last resolved; they override the style for borders and supply every
     * other property type in findProperty.
     */
    private TableProperties cellProperties;

    /**
     * The table seen through its TextIndexMapper interface; its mapIndex gives the per-cell bits
     * that are compared with flags.
     */
    private TextIndexMapper propertyStore;

    /**
     * Position of the cell in the table, as passed to resolveBorders.
     */
    private int cellIndex;

    /**
     * Each true record sets one bit: 1002 sets 1, 1003 sets 4, 1004 sets 2, 1005 sets 8, 1006 sets
     * 16 and 1007 sets 32. In resolveBorders bit 1 enables the first-row part, 2 the last row, 4
     * the first column, 8 the last column, 16 horizontal bands and 32 vertical bands, and pairs of
     * row and column bits enable the four corner parts. Each record is cast to BooleanValue, so a
     * record of another type throws ClassCastException.
     */
    public TableCellBorders(@Nonnull RecordLookup lookup, @Nonnull ShapeChildReader styles) {

        this.styles = styles;

        boolean b = ((BooleanValue) lookup.getRecord(1002)).getBooleanValue();
        if (b) {
            this.flags |= 1;
        }
        b = ((BooleanValue) lookup.getRecord(1003)).getBooleanValue();
        if (b) {
            this.flags |= 4;
        }
        b = ((BooleanValue) lookup.getRecord(1004)).getBooleanValue();
        if (b) {
            this.flags |= 2;
        }
        b = ((BooleanValue) lookup.getRecord(1005)).getBooleanValue();
        if (b) {
            this.flags |= 8;
        }
        b = ((BooleanValue) lookup.getRecord(1006)).getBooleanValue();
        if (b) {
            this.flags |= 16;
        }
        b = ((BooleanValue) lookup.getRecord(1007)).getBooleanValue();
        if (b) {
            this.flags |= 32;
        }
    }

    /**
     * Works in four stages: measure the cell's row to get curColumn, curSpan and rowLength; count
     * rows to get rowNumber and tabRows; fill eight candidate slots from the style parts; then
     * choose six output lines from those slots and the cell's own border properties. Right, bottom
     * and diagonal lines are assigned for every cell, while left and top are assigned only in the
     * first column and first row.
     */
    public final void resolveBorders(TableContainer table, int cell) {

        // Later steps and findProperty read these three fields, so they are set before anything
        // else.
        this.cellProperties = (TableProperties) table.getRun(cell, TextPropertiesType.TableCellProperties);
        this.cellIndex = cell;
        this.propertyStore = table;

        // rowOffset is used as the position in the cell-property list where this cell's row
        // starts, and adding the value from getOffset gives rowNextOffset, the position where the
        // following row starts.
        final int rowOffset = this.propertyStore.getLength(this.cellIndex, TextPropertiesType.TableRowProperties);
        final int rowNextOffset = rowOffset + this.propertyStore.getOffset(rowOffset, TextPropertiesType.TableRowProperties);

        // current cell
        final TableProperties current = (TableProperties) this.propertyStore.getRun(this.cellIndex,
                TextPropertiesType.TableCellProperties);
        // The cast holds because propertyStore was just set to table.
        final TableContainer tc = (TableContainer) this.propertyStore;
        // cells in our row
        final ElementIterator<TableProperties> cp1 = tc.getCellProperties().listIterator(rowOffset);
        // cp2 is read at most once: its first element is the first cell of the next row, which the
        // loop below uses as its stop marker.
        final ElementIterator<TableProperties> cp2 = tc.getCellProperties().listIterator(rowNextOffset);

        TableProperties next;
        // next stays null for the last row, and the loop then runs to the end of the cell list.
        if (cp2.hasNext()) {
            next = cp2.next();
        } else {
            next = null;
        }

        // curColumn is the 1-based first grid column of the cell and curSpan its width; both start
        // at 1 so a cell without a span property counts as one column.
        int rowLength = 0;
        int curColumn = 1;
        int curSpan = 1;

        // Set once the current cell is met and never cleared, so later cells stop moving
        // curColumn.
        boolean passedCurrentCell = false;

        // Sums grid spans across the row. For spans 1, 2, 1 with the current cell second,
        // curColumn ends at 2, curSpan at 2 and rowLength at 4, so the cell's last column is 2 + 2
        // - 1 = 3 and it does not end the row.
        while (cp1.hasNext()) {
            TableProperties tp = cp1.next();
            // Cells are matched by object identity, not by equal content.
            if (current == tp) {
                passedCurrentCell = true;
            }

            int gridSpan = 1;
            // Property 504 holds the cell's grid span; when present it is cast to IntValue2.
            final IntValue2 span = (IntValue2) tp.getProperty(504);
            if (span != null) {
                gridSpan = span.getValue();
            }
            if (current == tp) {
                curSpan = gridSpan;
            }
            // Only cells before the current one move curColumn; the current cell's own span is
            // kept in curSpan instead.
            if (!passedCurrentCell) {
                curColumn += gridSpan;
            }

            // The break comes before the add, so the next row's first cell adds nothing to
            // rowLength.
            if (next != null && tp == next) {
                break;
            }

            rowLength += gridSpan;
        }

        /*
          Walk the rows to find the position of this cell's row in the table
         */
        final MediaProperties row = (MediaProperties) this.propertyStore.getRun(this.cellIndex,
                TextPropertiesType.TableRowProperties);
        // rowNumber ends as the 1-based position of the cell's row and tabRows as the total row
        // count. With three rows and the cell in the second, rowNumber stops at 2 while tabRows
        // reaches 3; if the row object is never met, rowNumber ends one past tabRows.
        final ElementIterator<MediaProperties> rp = tc.getRowProperties().listIterator(0);
        int rowNumber = 1;
        int tabRows = 0;

        boolean passedCurrentCell2 = false;
        while (rp.hasNext()) {
            MediaProperties mp = rp.next();
            if (row == mp) {
                passedCurrentCell2 = true;
            }
            tabRows++;
            if (!passedCurrentCell2) {
                rowNumber++;
            }
        }

        // Output lines, indexed as in the borders field. styleBorders below holds eight
        // candidates: 0 left, 1 top, 2 right, 3 bottom, 4 diagonal down, 5 diagonal up, 6 inside
        // horizontal, 7 inside vertical, named after the style getters that fill them.
        LineProperties[] lines = new LineProperties[6];

        // A corner, row or column part applies only when its bits are set in both flags and
        // mappedFlags; band parts need only flags, and the whole-table part needs neither.
        int mappedFlags = propertyStore.mapIndex(this.cellIndex, this.flags);

        // candidate borders taken from the table style parts
        LineProperties[] styleBorders = new LineProperties[8];

        // true once every candidate border has been found
        final boolean doContinue0;
        {
            boolean b = styleBorders[0] != null && styleBorders[1] != null;
            b = b && styleBorders[2] != null && styleBorders[3] != null;
            b = b && styleBorders[4] != null && styleBorders[5] != null;
            b = b && styleBorders[6] != null && styleBorders[7] != null;
            doContinue0 = b;
        }
        // doContinue1 is recomputed after each part that runs; once all eight slots are non-null,
        // every later part, the whole table included, is skipped.
        boolean doContinue1 = doContinue0;
        // Parts are tried from most specific to least: combined masks 5, 9, 6 and 10 first, then
        // single bits 1, 2, 4 and 8, then 32 and 16, then the whole table. A slot filled by an earlier part
        // is never overwritten, so reordering these blocks changes which style wins.
        if (!doContinue1 && (this.flags & 5) == 5 && (mappedFlags & 5) == 5) {
            // Mask 5 is bits 1 and 4, the first row together with the first column, so this
            // top-left part needs both enabled and both mapped for the cell.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getTopLeftCell().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getTopLeftCell().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getTopLeftCell().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getTopLeftCell().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getTopLeftCell().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getTopLeftCell().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getTopLeftCell().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getTopLeftCell().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 9) == 9 && (mappedFlags & 9) == 9) {
            // Mask 9 is bits 1 and 8, the first row together with the last column.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getTopRightCell().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getTopRightCell().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getTopRightCell().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getTopRightCell().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getTopRightCell().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getTopRightCell().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getTopRightCell().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getTopRightCell().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 6) == 6 && (mappedFlags & 6) == 6) {
            // Mask 6 is bits 2 and 4, the last row together with the first column.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getBottomLeftCell().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getBottomLeftCell().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getBottomLeftCell().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getBottomLeftCell().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getBottomLeftCell().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getBottomLeftCell().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getBottomLeftCell().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getBottomLeftCell().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 10) == 10 && (mappedFlags & 10) == 10) {
            // Mask 10 is bits 2 and 8, the last row together with the last column.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getBottomRightCell().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getBottomRightCell().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getBottomRightCell().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getBottomRightCell().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getBottomRightCell().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getBottomRightCell().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getBottomRightCell().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getBottomRightCell().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 1) == 1 && (mappedFlags & 1) == 1) {
            // Bit 1 alone selects the first-row part, tried after all four corners, so a corner
            // cell keeps the corner's lines wherever the corner defines them.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getFirstRow().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getFirstRow().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getFirstRow().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getFirstRow().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getFirstRow().getRightBorder();
            }
            if (styleBorders[6] == null) {
                // For the first row, the slot for inside horizontal lines takes the first row's bottom
                // border. The line under this cell then matches that part's bottom edge rather
                // than its inner rule.
                if (rowNumber == 1) {
                    styleBorders[6] = this.styles.getFirstRow().getBottomBorder();
                } else {
                    styleBorders[6] = this.styles.getFirstRow().getInsideHorizontalBorder();
                }
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getFirstRow().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getFirstRow().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 2) == 2 && (mappedFlags & 2) == 2) {
            // Bit 2 alone selects the last-row part.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getLastRow().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getLastRow().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getLastRow().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getLastRow().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getLastRow().getRightBorder();
            }
            if (styleBorders[6] == null) {
                // For the last row, slot 6 takes the last row's top border. It only reaches the output
                // when tabRows is 1, because lines[3] uses slot 3 on the last row.
                if (rowNumber == tabRows) {
                    styleBorders[6] = this.styles.getLastRow().getTopBorder();
                } else {
                    styleBorders[6] = this.styles.getLastRow().getInsideHorizontalBorder();
                }
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getLastRow().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getLastRow().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 4) == 4 && (mappedFlags & 4) == 4) {
            // Bit 4 alone selects the first-column part.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getFirstCol().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getFirstCol().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getFirstCol().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                // Slot 7 becomes the right edge of any cell that does not end the row. When the
                // cell's last column equals rowLength, the part's right border is stored here
                // instead, but lines[2] then reads slot 2, so slot 7 does not reach the output for
                // that cell.
                if (curColumn + curSpan - 1 == rowLength) {
                    styleBorders[7] = this.styles.getFirstCol().getRightBorder();
                } else {
                    styleBorders[7] = this.styles.getFirstCol().getInsideVerticalBorder();
                }
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getFirstCol().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getFirstCol().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getFirstCol().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getFirstCol().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 8) == 8 && (mappedFlags & 8) == 8) {
            // Bit 8 alone selects the last-column part.
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getLastCol().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getLastCol().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getLastCol().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                // The left-border branch runs only when the cell ends the row, where lines[2]
                // reads slot 2; otherwise the inside vertical border is stored as in the other
                // parts.
                if (curColumn + curSpan - 1 == rowLength) {
                    styleBorders[7] = this.styles.getLastCol().getLeftBorder();
                } else {
                    styleBorders[7] = this.styles.getLastCol().getInsideVerticalBorder();
                }
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getLastCol().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getLastCol().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getLastCol().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getLastCol().getDiagonalUpBorder();
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        // Unlike the earlier blocks, this one runs whenever bit 32 is enabled, and mappedFlags
        // only chooses between band1V and band2V. Bit 16 below works the same way with band1H and
        // band2H.
        if (!doContinue1 && (this.flags & 32) == 32) {
            // For example, with bit 32 in flags but cleared by the mapper for this cell, the
            // band2V lines fill the empty slots.
            if ((mappedFlags & 32) == 32) {
                if (styleBorders[1] == null) {
                    styleBorders[1] = this.styles.getBand1V().getTopBorder();
                }
                if (styleBorders[3] == null) {
                    styleBorders[3] = this.styles.getBand1V().getBottomBorder();
                }
                if (styleBorders[0] == null) {
                    styleBorders[0] = this.styles.getBand1V().getLeftBorder();
                }
                if (styleBorders[7] == null) {
                    styleBorders[7] = this.styles.getBand1V().getInsideVerticalBorder();
                }
                if (styleBorders[2] == null) {
                    styleBorders[2] = this.styles.getBand1V().getRightBorder();
                }
                if (styleBorders[6] == null) {
                    styleBorders[6] = this.styles.getBand1V().getInsideHorizontalBorder();
                }
                if (styleBorders[4] == null) {
                    styleBorders[4] = this.styles.getBand1V().getDiagonalDownBorder();
                }
                if (styleBorders[5] == null) {
                    styleBorders[5] = this.styles.getBand1V().getDiagonalUpBorder();
                }
            } else {
                if (styleBorders[1] == null) {
                    styleBorders[1] = this.styles.getBand2V().getTopBorder();
                }
                if (styleBorders[3] == null) {
                    styleBorders[3] = this.styles.getBand2V().getBottomBorder();
                }
                if (styleBorders[0] == null) {
                    styleBorders[0] = this.styles.getBand2V().getLeftBorder();
                }
                if (styleBorders[7] == null) {
                    styleBorders[7] = this.styles.getBand2V().getInsideVerticalBorder();
                }
                if (styleBorders[2] == null) {
                    styleBorders[2] = this.styles.getBand2V().getRightBorder();
                }
                if (styleBorders[6] == null) {
                    styleBorders[6] = this.styles.getBand2V().getInsideHorizontalBorder();
                }
                if (styleBorders[4] == null) {
                    styleBorders[4] = this.styles.getBand2V().getDiagonalDownBorder();
                }
                if (styleBorders[5] == null) {
                    styleBorders[5] = this.styles.getBand2V().getDiagonalUpBorder();
                }
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }
        if (!doContinue1 && (this.flags & 16) == 16) {
            if ((mappedFlags & 16) == 16) {
                if (styleBorders[1] == null) {
                    styleBorders[1] = this.styles.getBand1H().getTopBorder();
                }
                if (styleBorders[3] == null) {
                    styleBorders[3] = this.styles.getBand1H().getBottomBorder();
                }
                if (styleBorders[0] == null) {
                    styleBorders[0] = this.styles.getBand1H().getLeftBorder();
                }
                if (styleBorders[7] == null) {
                    styleBorders[7] = this.styles.getBand1H().getInsideVerticalBorder();
                }
                if (styleBorders[2] == null) {
                    styleBorders[2] = this.styles.getBand1H().getRightBorder();
                }
                if (styleBorders[6] == null) {
                    styleBorders[6] = this.styles.getBand1H().getInsideHorizontalBorder();
                }
                if (styleBorders[4] == null) {
                    styleBorders[4] = this.styles.getBand1H().getDiagonalDownBorder();
                }
                if (styleBorders[5] == null) {
                    styleBorders[5] = this.styles.getBand1H().getDiagonalUpBorder();
                }
            } else {
                if (styleBorders[1] == null) {
                    styleBorders[1] = this.styles.getBand2H().getTopBorder();
                }
                if (styleBorders[3] == null) {
                    styleBorders[3] = this.styles.getBand2H().getBottomBorder();
                }
                if (styleBorders[0] == null) {
                    styleBorders[0] = this.styles.getBand2H().getLeftBorder();
                }
                if (styleBorders[7] == null) {
                    styleBorders[7] = this.styles.getBand2H().getInsideVerticalBorder();
                }
                if (styleBorders[2] == null) {
                    styleBorders[2] = this.styles.getBand2H().getRightBorder();
                }
                if (styleBorders[6] == null) {
                    styleBorders[6] = this.styles.getBand2H().getInsideHorizontalBorder();
                }
                if (styleBorders[4] == null) {
                    styleBorders[4] = this.styles.getBand2H().getDiagonalDownBorder();
                }
                if (styleBorders[5] == null) {
                    styleBorders[5] = this.styles.getBand2H().getDiagonalUpBorder();
                }
            }
            doContinue1 = styleBorders[0] != null && styleBorders[1] != null;
            doContinue1 = doContinue1 && styleBorders[2] != null && styleBorders[3] != null;
            doContinue1 = doContinue1 && styleBorders[4] != null && styleBorders[5] != null;
            doContinue1 = doContinue1 && styleBorders[6] != null && styleBorders[7] != null;
        }

        // The base part fills whatever is still null. A slot can stay null only if the whole table also
        // lacks that border.
        if (!doContinue1) {
            if (styleBorders[1] == null) {
                styleBorders[1] = this.styles.getWholeTable().getTopBorder();
            }
            if (styleBorders[3] == null) {
                styleBorders[3] = this.styles.getWholeTable().getBottomBorder();
            }
            if (styleBorders[0] == null) {
                styleBorders[0] = this.styles.getWholeTable().getLeftBorder();
            }
            if (styleBorders[7] == null) {
                styleBorders[7] = this.styles.getWholeTable().getInsideVerticalBorder();
            }
            if (styleBorders[2] == null) {
                styleBorders[2] = this.styles.getWholeTable().getRightBorder();
            }
            if (styleBorders[6] == null) {
                styleBorders[6] = this.styles.getWholeTable().getInsideHorizontalBorder();
            }
            if (styleBorders[4] == null) {
                styleBorders[4] = this.styles.getWholeTable().getDiagonalDownBorder();
            }
            if (styleBorders[5] == null) {
                styleBorders[5] = this.styles.getWholeTable().getDiagonalUpBorder();
            }
        }
        // borders set directly on the cell win over the style's borders
        ContainerValue<LineProperties> cp;
        // Property 512 on the cell overrides the left slot, but only in column 1; every other cell
        // gets null here whatever it sets, and findProperty then falls back to the cell's own 512
        // value.
        cp = (ContainerValue<LineProperties>) this.cellProperties.getProperty(512);
        LineProperties r = null;
        if (cp != null) {
            r = cp.getValue();
        }
        if (curColumn == 1) {
            if (r != null) {
                lines[0] = r;
            } else {
                lines[0] = styleBorders[0];
            }
        } else {
            lines[0] = null;
        }
        // Property 511 is the top override, applied only in row 1; lower rows leave lines[1] null
        // in the same way as the left edge.
        cp = (ContainerValue<LineProperties>) this.cellProperties.getProperty(511);
        r = null;
        if (cp != null) {
            r = cp.getValue();
        }
        if (rowNumber == 1) {
            if (r != null) {
                lines[1] = r;
            } else {
                lines[1] = styleBorders[1];
            }
        } else {
            lines[1] = null;
        }
        // Property 514 overrides the right edge in every position.
        cp = (ContainerValue<LineProperties>) this.cellProperties.getProperty(514);
        r = null;
        if (cp != null) {
            r = cp.getValue();
        }
        if (r != null) {
            lines[2] = r;
        } else {
            // The right edge uses the outer right border only when the cell's last column is
            // rowLength. Otherwise it uses the inside vertical line, so a border set on the cell
            // still overrides both.
            if (curColumn + curSpan - 1 == rowLength) {
                lines[2] = styleBorders[2];
            } else {
                lines[2] = styleBorders[7];
            }
        }
        // Property 513 overrides the bottom edge; otherwise the last row takes the outer bottom
        // border (slot 3) and other rows the inside horizontal one (slot 6). With three rows, rows
        // 1 and 2 use slot 6 and row 3 uses slot 3.
        cp = (ContainerValue<LineProperties>) this.cellProperties.getProperty(513);
        r = null;
        if (cp != null) {
            r = cp.getValue();
        }
        if (r != null) {
            lines[3] = r;
        } else {
            if (rowNumber == tabRows) {
                lines[3] = styleBorders[3];
            } else {
                lines[3] = styleBorders[6];
            }
        }
        // Properties 515 and 516 override the two diagonals without any position test.
        cp = (ContainerValue<LineProperties>) this.cellProperties.getProperty(515);
        r = null;
        if (cp != null) {
            r = cp.getValue();
        }
        if (r != null) {
            lines[4] = r;
        } else {
            lines[4] = styleBorders[4];
        }
        cp = (ContainerValue<LineProperties>) this.cellProperties.getProperty(516);
        r = null;
        if (cp != null) {
            r = cp.getValue();
        }
        if (r != null) {
            lines[5] = r;
        } else {
            lines[5] = styleBorders[5];
        }

        // The new array replaces the result of any earlier cell.
        this.borders = lines;
    }

    /**
     * Answers one property type for the cell resolved last. The six border types return the stored
     * line wrapped in a ContainerValue; a null slot, and any other type, falls through to the
     * cell's own property. Only type 506 has a style fallback; other missing types return null,
     * leaving the base class to use its defaults. Before resolveBorders has run, borders and
     * cellProperties are null and this throws NullPointerException.
     */
    @Override
    protected final PropertyValue findProperty(int type) {

        if (type == 512) {
            if (this.borders[0] != null) {
                return ContainerValue.of(this.borders[0]);
            }
        } else if (type == 511) {
            if (this.borders[1] != null) {
                return ContainerValue.of(this.borders[1]);
            }
        } else if (type == 514) {
            if (this.borders[2] != null) {
                return ContainerValue.of(this.borders[2]);
            }
        } else if (type == 513) {
            if (this.borders[3] != null) {
                return ContainerValue.of(this.borders[3]);
            }
        } else if (type == 515) {
            if (this.borders[4] != null) {
                return ContainerValue.of(this.borders[4]);
            }
        } else if (type == 516) {
            if (this.borders[5] != null) {
                return ContainerValue.of(this.borders[5]);
            }
        }

        // A null border slot also lands here, so a cell outside column 1 asked for type 512 gets
        // whatever the cell itself sets, or null.
        PropertyValue value = this.cellProperties.getProperty(type);
        if (value == null) {
            switch (type) {
                case 506: {
                    value = null;

                    // Recomputed with the same per-cell mapping as resolveBorders; the order below
                    // matches the border search: corners, first and last row, first and last
                    // column, vertical bands, horizontal bands, whole table.
                    int mappedFlags = propertyStore.mapIndex(this.cellIndex, this.flags);

                    // Unlike the border search, each part yields one whole value and the first
                    // non-null one wins, with nothing merged between parts.
                    if ((this.flags & 5) == 5 && (mappedFlags & 5) == 5) {
                        value = this.styles.getTopLeftCell().getTextProperties();
                    }
                    if (value == null && (this.flags & 9) == 9 && (mappedFlags & 9) == 9) {
                        value = this.styles.getTopRightCell().getTextProperties();
                    }

                    if (value == null && (this.flags & 6) == 6 && (mappedFlags & 6) == 6) {
                        value = this.styles.getBottomLeftCell().getTextProperties();
                    }
                    if (value == null && (this.flags & 10) == 10 && (mappedFlags & 10) == 10) {
                        value = this.styles.getBottomRightCell().getTextProperties();
                    }
                    if (value == null && (this.flags & 1) == 1 && (mappedFlags & 1) == 1) {
                        value = this.styles.getFirstRow().getTextProperties();
                    }
                    if (value == null && (this.flags & 2) == 2 && (mappedFlags & 2) == 2) {
                        value = this.styles.getLastRow().getTextProperties();
                    }
                    if (value == null && (this.flags & 4) == 4 && (mappedFlags & 4) == 4) {
                        value = this.styles.getFirstCol().getTextProperties();
                    }
                    if (value == null && (this.flags & 8) == 8 && (mappedFlags & 8) == 8) {
                        value = this.styles.getLastCol().getTextProperties();
                    }
                    // As with borders, the band parts need only the enabled bit; the mapped bit
                    // picks band 1 or band 2.
                    if (value == null && (this.flags & 32) == 32) {
                        if ((mappedFlags & 32) == 32) {
                            value = this.styles.getBand1V().getTextProperties();
                        } else {
                            value = this.styles.getBand2V().getTextProperties();
                        }
                    }
                    if (value == null && (this.flags & 16) == 16) {
                        if ((mappedFlags & 16) == 16) {
                            value = this.styles.getBand1H().getTextProperties();
                        } else {
                            value = this.styles.getBand2H().getTextProperties();
                        }
                    }
                    if (value == null) {
                        value = this.styles.getWholeTable().getTextProperties();
                    }

                    // With this last step, type 506 never returns null from this method, so the
                    // base class default is never used for it.
                    if (value == null) {
                        value = Property.EmptyProperty.getInstance();
                    }

                }
                break;
            }
        }
        return value;
    }
}
