/*
 * Mark list with a flag that controls one extra mark just before the covered range. When the flag
 * is set, insertInto puts the first stored mark at start - 1 and removeFrom collapses that slot,
 * each before the base work; clear also resets the flag.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

public final class FlaggedMarkList extends SortedMarkList<CompoundNode> {
	public boolean flagged = false;

	public FlaggedMarkList(int start, int length) {
		super(start, length);
	}

	@Override
	public final void clear() {
		super.clear();
		this.flagged = false;
	}

	@Override
	public final void insertInto(SegmentedSequence<CompoundNode> sequence) {
		if (this.flagged) {
			sequence.insert(this.marks.get(0), this.start - 1);
		}
		super.insertInto(sequence);
	}

	@Override
	public final void removeFrom(SegmentedSequence<CompoundNode> sequence) {
		if (this.flagged) {
			sequence.collapseRange(this.start - 1, this.start);
		}
		super.removeFrom(sequence);
	}
}
