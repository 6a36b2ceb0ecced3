/*
 * Table-tree mark list that can also change, by delta, the nesting depth of the table mark just
 * before its range. insertInto deletes the range and then lowers that mark's depth by delta;
 * removeFrom raises it by delta before restoring the range and marks, so the two calls reverse
 * each other.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.TableElementProperties;
import com.lanrobex.office.wio.docmodel.piece.PositionalListIterator;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

import junit.framework.Assert;

public final class TableRowList extends SortedMarkList<TableElementProperties> {
	public int delta;

	public TableRowList(int start, int length) {
		super(start, length);
		this.delta = 0;
	}

	@Override
	public final void insertInto(SegmentedSequence<TableElementProperties> sequence) {
		super.insertInto(sequence);
		// With delta 0 the mark before the range is left untouched.
		if (this.delta > 0) {
			PositionalListIterator<TableElementProperties> iterator = sequence
					.listIteratorAt(this.start - 1);
			// The assertions require a mark exactly at start - 1 that carries table properties.
			Assert.assertEquals(this.start - 1, iterator.position());
			TableElementProperties property = iterator.next();
			Assert.assertTrue(property
					.isEffective(PropertyGroup.tableProperties));

			int depth = property.getDepth();
			// e.g. depth 3 and delta 1 give 2; the depth must stay above zero.
			Assert.assertTrue(depth - this.delta > 0);
			property.setDepth(depth - this.delta);
		}
	}

	@Override
	public final void removeFrom(SegmentedSequence<TableElementProperties> sequence) {
		if (this.delta > 0) {
			PositionalListIterator<TableElementProperties> iterator = sequence
					.listIteratorAt(this.start - 1);
			Assert.assertEquals(this.start - 1, iterator.position());
			TableElementProperties property = iterator.next();
			Assert.assertTrue(property
					.isEffective(PropertyGroup.tableProperties));

			int depth = property.getDepth();
			property.setDepth(depth + this.delta);
		}
		super.removeFrom(sequence);
	}
}
