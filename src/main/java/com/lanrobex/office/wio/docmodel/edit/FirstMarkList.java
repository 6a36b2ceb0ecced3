/*
 * Mark list that, before the base range deletion, inserts its first stored mark at the index
 * recorded for its last mark; an empty list does nothing, not even the base deletion.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

public final class FirstMarkList extends SortedMarkList<CompoundNode> {
	public FirstMarkList(int start, int length) {
		super(start, length);
	}

	@Override
	public final void insertInto(SegmentedSequence<CompoundNode> sequence) {
		int count = this.marks.size();
		if (count > 0) {
			CompoundNode mark = this.marks.get(0);
			sequence.insert(mark, this.indexes.get(count - 1));
			super.insertInto(sequence);
		}
	}
}
