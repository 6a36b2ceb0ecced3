/*
 * Command that builds a table of rowCount by columnCount cells at a text index. createTable
 * inserts rowCount * columnCount + 1 newlines, makes one paragraph mark per newline from a copy of
 * the paragraph style at the start index, and calls redo. Redo inserts those paragraph marks, then
 * writes table marks: a start mark holding the nesting depth, a cell mark after each cell, a row
 * end after each row but the last, and a final mark that also carries table properties.
 */
package com.lanrobex.office.wio.docmodel.edit;

import java.util.ArrayList;

import javax.annotation.Nonnull;

import junit.framework.Assert;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.EmptyProperties;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.copy.TableElementProperties;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

public final class TableEdit extends Command {
	public int startIndex;
	public int rowCount;
	public int columnCount;
	public ArrayList<CompoundNode> cellMarks;
	public TextDocument document;

	/**
	 * Guava's checkArgument throws IllegalArgumentException when either count is zero or negative.
	 */
	public TableEdit(TextDocument document, int startIndex, int rowCount,
			int columnCount) {
		com.google.common.base.Preconditions.checkArgument(rowCount > 0, "Invalid row number : %s",
				new Object[] { Integer.valueOf(rowCount) });
		com.google.common.base.Preconditions.checkArgument(columnCount > 0, "Invalid column number : %s",
				new Object[] { Integer.valueOf(columnCount) });
		this.cellMarks = new ArrayList<CompoundNode>();
		this.document = document;
		this.startIndex = startIndex;
		this.rowCount = rowCount;
		this.columnCount = columnCount;
	}

	@Override
	public final void redo() {
		int rowCount = this.rowCount;
		int columnCount = this.columnCount;

		SegmentedSequence<CompoundNode> paragraphTree = this.document.paragraphTree;
		ArrayList<CompoundNode> marks = this.cellMarks;

		int count = marks.size();
		int startIndex = this.startIndex;
		// Mark i goes to startIndex + i, one per inserted newline.
		for (int i = 0; i < count; i++) {
			paragraphTree.insert(marks.get(i), startIndex + i);
		}
		int offset = startIndex + 1;

		final SegmentedSequence<TableElementProperties> tableTree = this.document.tableTree;
		TableElementProperties startMark;
		// If a table mark already sits just after startIndex, its depth is raised by one so the
		// new table nests one level deeper; otherwise a new start mark gets depth one more than
		// getTableEndOf returns.
		if (offset == tableTree.nextOffset(offset)) {
			startMark = tableTree.get(offset);
			startMark.depth++;
		} else {
			startMark = new TableElementProperties();
			startMark.depth = (this.document.getTableEndOf(offset) + 1);
			tableTree.insert(startMark, offset);
		}
		int depth = startMark.depth;
		// e.g. 2 rows by 3 columns: the start mark sits at startIndex + 1, cell marks at +2, +3,
		// +5 and +6, a row end at +4, and the closing mark at +7.
		for (int i = 0; i < rowCount; i++) {
			for (int k = 0; k < columnCount - 1; k++) {
				offset++;
				newMark(offset, depth, EmptyProperties.INSTANCE);
			}
			if (i < rowCount - 1) {
				offset++;
				newMarkWithEnd(offset, depth, EmptyProperties.INSTANCE,
						EmptyProperties.INSTANCE);
			}
		}
		// The last cell of the last row closes the table, so its mark carries row and table
		// properties.
		offset++;
		TableElementProperties endMark = newMarkWithEnd(offset, depth,
				EmptyProperties.INSTANCE, EmptyProperties.INSTANCE);
		endMark.tableProperties = EmptyProperties.INSTANCE;
		// The change is reported from the closing mark over the length returned for paragraph
		// properties at that offset.
		int maxTextLen = this.document.getLength(offset,
				PropertyGroup.paragraphProperties);
		this.document.notifyAttributesChanged(offset, maxTextLen);
	}

	@Override
	public final void undo() {
	}

	public final void createTable() {
		// createTable may run only once per instance, while cellMarks is still empty.
		Assert.assertTrue(this.cellMarks.size() == 0);
		BasePropertySet style = this.document.getProperties(this.startIndex,
				PropertyGroup.paragraphProperties);
		int count = this.rowCount * this.columnCount + 1;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buffer.append('\n');
		}
		this.document.insertTextInternal(this.startIndex, buffer, false);
		// The version is read after the text insert, so the new marks carry the sequence number
		// current after it.
		int version = this.document.getDocument().sequence;
		BasePropertySet paragraphStyle = style.copy();
		this.cellMarks.ensureCapacity(count);
		for (int i = 0; i < count; i++) {
			this.cellMarks.add(new CompoundNode(paragraphStyle, version));
		}
		redo();
	}

	@Override
	public final void dispose() {
		this.cellMarks.clear();
		this.document = null;
	}

	@Nonnull
	private TableElementProperties newMark(int index, int depth,
			BasePropertySet cellStyle) {
		SegmentedSequence<TableElementProperties> nodes = this.document.tableTree;
		// checkState throws IllegalStateException if a mark already occupies the slot.
		com.google.common.base.Preconditions.checkState(index != nodes.nextOffset(index));

		TableElementProperties mark = new TableElementProperties();
		// End marks keep their table level in styleIndex, as ParagraphBuilder writes them; depth is
		// set only on the start mark.
		mark.styleIndex = depth;
		mark.cellProperties = cellStyle;
		nodes.insert(mark, index);
		return mark;
	}

	@Nonnull
	private TableElementProperties newMarkWithEnd(int index, int depth,
			BasePropertySet cellStyle, BasePropertySet rowStyle) {
		TableElementProperties mark = newMark(index, depth, cellStyle);
		mark.tableRowProperties = rowStyle;
		return mark;
	}
}
