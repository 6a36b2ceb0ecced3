/*
 * Holds the cells of one table row together with the row's owning table, its index and its border
 * layout.
 */
package com.lanrobex.office.word.layout;

import com.lanrobex.office.word.layout.table.RowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a row in a logical table layout.
 */
public final class TableRow extends TextRange {

    public final List<TableCell> cells = new ArrayList<TableCell>();
    public TableLayout table;
    public int index = 0;
	/**
	 * Field initializers run before the constructor body, so RowLayout receives this row before
	 * table has been assigned.
	 */
	public RowLayout borders = new RowLayout(this);

    TableRow(TableLayout table, int start, int end, int level) {
    	super(start, end, level);
        this.table = table;
    }


    @Override
    public final String toString() {
    	// Prints the row's position range and level, followed by each cell separated by " | ".
    	StringBuilder buf = new StringBuilder(String.format("  TableRow[cp:[%4d,%4d), lv:%1d] {", super.getStart(), super.getEnd(), super.getLevel()));
        for (TableCell cell : cells)
        	buf.append(cell).append(" | ");
        buf.append("}");
        return buf.toString();
    }


}
