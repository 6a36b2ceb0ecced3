/*
 * Decides whether a character range [startIndex, endIndex) spans a table cell boundary, descending
 * through nested tables. Each pass asks the layout for the rows that cover the range. No table
 * among them means no crossing. A table alongside other blocks means a crossing. A single table is
 * checked cell by cell, and if both ends share a cell the search continues into that cell's
 * content layout.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.word.fill.LayoutBlock;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.layout.table.TableLayout;
import com.lanrobex.office.word.helpers.ListUtils;
import com.lanrobex.office.word.layout.TableCell;

import java.util.List;

public final class BoundaryCheck {

	public static boolean crossesBoundary(int startIndex, int endIndex,
			TextRange layout) {
		while (true) {
			List<LayoutBlock> blocks = layout
					.findRows(new com.lanrobex.office.word.image.TextRange(
							startIndex, endIndex));
			boolean containsTableCell = false;
			for (LayoutBlock block : blocks) {
				if (block instanceof TableLayout) {
					containsTableCell = true;
					break;
				}
			}
			if (!containsTableCell) {
				return false;
			}
			// A table together with any other block means the range reaches outside the table.
			if (blocks.size() > 1) {
				return true;
			}
			com.lanrobex.office.word.layout.TableLayout table = ListUtils.first(blocks).asTableLayout().table;
			// endIndex - 1 is the last character inside the half-open range, so different cells
			// for the first and last characters mean the range spans a cell boundary.
			TableCell startca = table.findCell(startIndex);
			TableCell endCell = table.findCell(endIndex - 1);
			if (startca != endCell) {
				return true;
			} else {
				// continue with the layout nested in the cell
				TextRange next = startca.shading.content;

				// A shared cell with no nested layout ends the descent, and the range counts as
				// lying inside one cell.
				if (next != null) {
					layout = next;
				} else {
					return false;
				}
			}
		}
	}
}
